// Stand-in for the AppLovin ad SDK, which no registry serves: an interstitial that, once loaded,
// shows as a plain full-screen placeholder dialog.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private boolean destroyed;
    private MaxAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** A load in flight or asked for later reports nothing. */
    public void destroy() {
        destroyed = true;
    }

    public void loadAd() {
        // Whether this fills depends only on AppLovinSdk's global filling switch, and adUnitId is
        // used only in the failure report, unlike the real SDK, which requests ads for that unit.
        AppLovinSdk.load(activity, filled -> {
            if (destroyed) {
                return;
            }
            if (filled) {
                loaded = new MaxAd() { };
                listener.onAdLoaded(loaded);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() { });
            }
        });
    }

    public void showAd() {
        MaxAd ad = loaded;
        if (ad == null) {
            listener.onAdDisplayFailed(null, new MaxError() { });
            return;
        }
        loaded = null;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.DKGRAY);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(closed -> listener.onAdHidden(ad));
        dialog.show();
        listener.onAdDisplayed(ad);
    }
}
