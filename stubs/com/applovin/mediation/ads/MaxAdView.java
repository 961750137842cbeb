// Stand-in for the AppLovin ad SDK, which no registry serves: a banner that, once loaded, shows as a
// plain solid placeholder over its own layout size.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends View {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    public void loadAd() {
        AppLovinSdk.load(getContext(), filled -> {
            if (destroyed) {
                return;
            }
            if (filled) {
                setBackgroundColor(Color.LTGRAY);
                listener.onAdLoaded(new MaxAd() { });
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() { });
            }
        });
    }
}
