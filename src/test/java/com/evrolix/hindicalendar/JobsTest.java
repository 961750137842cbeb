/*
 * Robolectric tests that start from the launcher activity named in the manifest, click each of the
 * eight home cards and build whichever activity the recorded intent names, then advance the main
 * looper's clock to check layouts, banners, interstitial dialogs and retry timing.
 * AppLovinSdk.setFilling is a static switch shared by all tests, so each test that turns it off
 * relies on the @After method turning it back on. ShadowDialog.getLatestDialog is also global, so
 * dialog checks must follow the screen they concern.
 */
package com.evrolix.hindicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of shared/JOBS.md, each run from the app's own start: the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Index n in CARDS, SCREENS and AD_LAYOUTS describes one card: its view id, the activity it
     * starts and that activity's banner container, so the three arrays must stay in the same
     * order.
     */
    private static final int[] CARDS = {R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6, R.id.c7, R.id.c8};
    private static final Class<?>[] SCREENS = {one.class, two.class, three.class, four.class, five.class, six.class, seven.class, eight.class};
    private static final int[] AD_LAYOUTS = {R.id.adLayout1, R.id.adLayout2, R.id.adLayout3, R.id.adLayout4, R.id.adLayout5,
            R.id.adLayout6, R.id.adLayout7, R.id.adLayout8};

    @After
    public void fillAgain() {
        AppLovinSdk.setFilling(true);
    }

    /** The activity that the intent names. */
    private static ActivityController<? extends Activity> build(Intent intent) throws Exception {
        // Robolectric only records a started intent, so the activity class is resolved by name and
        // built here with that intent; an intent with no component throws a NullPointerException.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The manifest's launcher activity. */
    private static ActivityController<? extends Activity> launcher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return build(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private static MainActivity home() throws Exception {
        return (MainActivity) launcher().setup().get();
    }

    /** The screen that card n (0 to 7) opens. */
    private static ActivityController<? extends Activity> screen(MainActivity home, int n) throws Exception {
        home.findViewById(CARDS[n]).performClick();
        // getNextStartedActivity consumes the recorded intent; if the click started nothing it
        // returns null and build throws.
        return build(shadowOf(home).getNextStartedActivity());
    }

    private static void idle(long millis) {
        // idleFor runs every task due within the span, so idle(0) runs only what is due now, such
        // as the posted SDK init callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void start() throws Exception {
        MainActivity home = home();
        assertTrue(home.getApplication() instanceof myapp);
        // Each card must still have the CardView library's default light background color.
        int light = home.getColor(androidx.cardview.R.color.cardview_light_background);
        for (int card : CARDS) {
            CardView view = home.findViewById(card);
            assertEquals(light, view.getCardBackgroundColor().getDefaultColor());
        }
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        MainActivity home = home();
        for (int n = 0; n < CARDS.length; n++) {
            home.findViewById(CARDS[n]).performClick();
            assertEquals(SCREENS[n].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // A click routed to the home banner container must start no activity.
        home.onClick(home.findViewById(R.id.adLayout));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void screensStartWithTheirLayout() throws Exception {
        MainActivity home = home();
        for (int n = 0; n < CARDS.length; n++) {
            AppCompatActivity screen = (AppCompatActivity) screen(home, n).setup().get();
            assertSame(SCREENS[n], screen.getClass());
            assertTrue(screen.findViewById(AD_LAYOUTS[n]) instanceof LinearLayout);
            assertNotNull(screen.getSupportActionBar());
        }
    }

    private static void assertBannerAfterInit(ActivityController<? extends Activity> controller, int adLayout) {
        Activity activity = controller.create().start().resume().get();
        LinearLayout layout = activity.findViewById(adLayout);
        // After create, start and resume the init callback is still only posted, so the container
        // is empty; idle(0) runs it and LoadBannerAd adds exactly one MaxAdView.
        assertEquals(0, layout.getChildCount());
        idle(0);
        assertEquals(1, layout.getChildCount());
        View banner = layout.getChildAt(0);
        assertTrue(banner instanceof MaxAdView);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.banner_height), banner.getLayoutParams().height);
    }

    @Test
    public void bannerAfterSdkInitialized() throws Exception {
        assertBannerAfterInit(launcher(), R.id.adLayout);
        MainActivity home = home();
        for (int n = 0; n < CARDS.length; n++) {
            assertBannerAfterInit(screen(home, n), AD_LAYOUTS[n]);
        }
    }

    private static void assertInterstitialShown(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(activity, dialog.getOwnerActivity());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void interstitialShownOnLoad() throws Exception {
        MainActivity home = home();
        // Each check reads the latest dialog right after that screen's setup, before the next
        // screen can show a newer one.
        assertInterstitialShown(home);
        for (int n = 0; n < CARDS.length; n++) {
            assertInterstitialShown(screen(home, n).setup().get());
        }
    }

    @Test
    public void interstitialRetryWaitsTwiceAsLongEachFailureUpTo64Seconds() throws Exception {
        MainActivity home = home();
        Dialog homeAd = ShadowDialog.getLatestDialog();
        AppLovinSdk.setFilling(false);
        Activity screen = screen(home, 3).setup().get();
        // Waits after failures 1 to 7 are 2^failures seconds until the exponent caps at 6, so the
        // sixth and seventh are both 64 s.
        long[] seconds = {2, 4, 8, 16, 32, 64, 64};
        for (int failures = 1; failures <= seconds.length; failures++) {
            // A load in the wait would fill and show; the one at its end fails again, but the last.
            AppLovinSdk.setFilling(true);
            idle(seconds[failures - 1] * 1000 - 1);
            assertSame(homeAd, ShadowDialog.getLatestDialog());
            // Each wait's closing reload fails and schedules a longer wait, except after the
            // seventh, where it fills and shows the dialog of the screen for CARDS[3].
            AppLovinSdk.setFilling(failures == seconds.length);
            idle(1);
        }
        assertInterstitialShown(screen);
        // Screens closed while their loads fail show no ad later.
        AppLovinSdk.setFilling(false);
        for (int n = 0; n < CARDS.length; n++) {
            screen(home, n).setup().pause().stop().destroy();
        }
        AppLovinSdk.setFilling(true);
        // 64 s outlasts every pending retry; the latest dialog still belonging to that screen
        // proves no destroyed screen showed an ad.
        idle(64000);
        assertInterstitialShown(screen);
    }
}
