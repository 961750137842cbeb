/*
 * Detail screen that shows the activity_four layout and loads AppLovin MAX ads. onCreate
 * initializes the SDK; its callback adds a banner to adLayout4 and then requests an interstitial
 * that shows as soon as it loads. A failed interstitial load is retried after a delay that grows
 * with the retry counter. onDestroy releases both ads once they exist.
 */
package com.evrolix.hindicalendar;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.concurrent.TimeUnit;

public class four extends AppCompatActivity {
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts failed interstitial loads and is never reset in the shown code, so once it reaches
     * six every retry waits the full maximum delay.
     */
    private int retry = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The banner is built before the interstitial in this callback, so whenever interstitialAd
        // is non-null, adView is too.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                four.this.LoadBannerAd();
                four.this.LoadInterstitalAd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One check covers both ads because of the order in the init callback; before that
        // callback runs, neither ad exists and nothing is destroyed.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.adView.destroy();
        }
    }

    private void LoadInterstitalAd() {
        // This runs once, from the init callback, so no earlier instance needs releasing here.
        this.interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.Applovint), this);
        this.interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // The ad is shown as soon as it loads, with no user action.
                four.this.interstitialAd.showAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Retry with exponential backoff, capped at 64 seconds
                four.this.retry++;
                // The delay is 2 to the power min(6, retry) seconds: the first failure waits 2000
                // ms, the fifth 32000 ms, and the sixth and later 64000 ms.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(6, four.this.retry)));
                // A Handler with no arguments uses the calling thread's Looper, so the reload runs
                // on that thread after the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This reuses the same instance and listener, so each failure schedules
                        // another try until a load succeeds or onDestroy destroys the ad.
                        four.this.interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        this.interstitialAd.loadAd();
    }

    private void LoadBannerAd() {
        this.adView = new MaxAdView(getResources().getString(R.string.Applovinbanner), this);
        this.adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        // The height is the banner_height dimension in whole pixels, and the width fills the
        // parent.
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        this.adView.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));
        ((LinearLayout) findViewById(R.id.adLayout4)).addView(this.adView);
        // The load starts only after the view has been added to adLayout4; the empty listener
        // means a failure is simply ignored.
        this.adView.loadAd();
    }
}
