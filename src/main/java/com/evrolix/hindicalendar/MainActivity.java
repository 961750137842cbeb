/*
 * Home screen that opens one of eight detail activities when the matching card is tapped, and also
 * loads AppLovin MAX ads. onCreate inflates the layout, starts an interstitial load, then
 * initializes the SDK; its callback adds a bottom banner and starts a fresh interstitial. An
 * interstitial is shown as soon as it loads, and a failed load is retried after a delay that grows
 * with the retry counter. onDestroy releases the ad objects.
 */
package com.evrolix.hindicalendar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public CardView Card1;
    public CardView Card2;
    public CardView Card3;
    public CardView Card4;
    public CardView Card5;
    public CardView Card6;
    public CardView Card7;
    public CardView Card8;
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts failed interstitial loads and is never reset in the shown code, so from the sixth
     * failure on every retry waits the maximum delay.
     */
    private int retry = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This load starts before the SDK is initialized. The call in onSdkInitialized then destroys
        // it, builds a second interstitial and replaces this field.
        LoadInterstitalAd();
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The banner and the second interstitial are created only in this callback, so adView
        // stays null until it fires; onDestroy checks for that.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                MainActivity.this.LoadBannerAd();
                MainActivity.this.LoadInterstitalAd();
            }
        });
        // Each card from activity_main is looked up once and routed to this activity's onClick, so
        // taps on all eight cards go through one switch.
        this.Card1 = findViewById(R.id.c1);
        this.Card2 = findViewById(R.id.c2);
        this.Card3 = findViewById(R.id.c3);
        this.Card4 = findViewById(R.id.c4);
        this.Card5 = findViewById(R.id.c5);
        this.Card6 = findViewById(R.id.c6);
        this.Card7 = findViewById(R.id.c7);
        this.Card8 = findViewById(R.id.c8);
        this.Card1.setOnClickListener(this);
        this.Card2.setOnClickListener(this);
        this.Card3.setOnClickListener(this);
        this.Card4.setOnClickListener(this);
        this.Card5.setOnClickListener(this);
        this.Card6.setOnClickListener(this);
        this.Card7.setOnClickListener(this);
        this.Card8.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.interstitialAd.destroy();
        // adView is still null if the activity closes before SDK initialization has called back.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped view's id to its screen, for example c3 starts three; any other id
        // reaches default and does nothing.
        switch (view.getId()) {
            case R.id.c1:
                startActivity(new Intent(this, one.class));
                return;
            case R.id.c2:
                startActivity(new Intent(this, two.class));
                return;
            case R.id.c3:
                startActivity(new Intent(this, three.class));
                return;
            case R.id.c4:
                startActivity(new Intent(this, four.class));
                return;
            case R.id.c5:
                startActivity(new Intent(this, five.class));
                return;
            case R.id.c6:
                startActivity(new Intent(this, six.class));
                return;
            case R.id.c7:
                startActivity(new Intent(this, seven.class));
                return;
            case R.id.c8:
                startActivity(new Intent(this, eight.class));
                return;
            default:
                return;
        }
    }

    private void LoadInterstitalAd() {
        // Only the instance in the field is tracked, so releasing the old one here leaves at most
        // one live interstitial in this activity.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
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
                // The ad is shown the moment it loads, with no user action; the field is read when
                // the callback runs, so this always targets the current instance.
                MainActivity.this.interstitialAd.showAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Retry with exponential backoff, capped at 64 seconds
                MainActivity.this.retry++;
                // The delay is 2 to the power min(6, retry) seconds: the first failure waits 2000
                // ms, the third 8000 ms, and the sixth and later 64000 ms.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(6, MainActivity.this.retry)));
                // A Handler built with no arguments uses the calling thread's Looper, so the
                // delayed reload runs on the thread that received the failure.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.interstitialAd.loadAd();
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
        // Every banner callback is empty, so a failed banner load is neither retried nor reported.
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
        // The height comes from the banner_height dimension converted to whole pixels; the width
        // matches the parent.
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        this.adView.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));
        ((LinearLayout) findViewById(R.id.adLayout)).addView(this.adView);
        // The load starts only after the view has been added to the adLayout container.
        this.adView.loadAd();
    }
}
