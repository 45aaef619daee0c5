package com.talrobex.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superpower.good.R;
import com.talrobex.battery.application.BatteryApplication;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.business.ad.AdsConfig;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdsConfigManager;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup() takes the activity through create, start and resume, as a tap on the launcher icon
     * would.
     */
    private static ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /**
     * This moves the main looper's clock forward and runs what falls due, so delayed posts fire
     * with no real waiting.
     */
    private static void waitSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstRunAsksPrivacyOffersWallpaperThenOpensMain() {
        ActivityController<SplashActivity> controller = launch();
        SplashActivity splash = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.privacy_agree).performClick();
        assertTrue(BatteryApplication.isPrivacyAccepted());
        assertFalse(dialog.isShowing());
        Intent wallpaper = shadowOf(splash).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());

        // The 2 s pass while the wallpaper screen is open; the jump waits for the user's return.
        waitSeconds(2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Going through pause, stop, restart and resume stands for the user's return from the
        // wallpaper screen.
        controller.pause().stop().restart().start().resume();

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningTwiceCloses() {
        SplashActivity splash = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.privacy_disagree).performClick();
        // A first decline is followed by a second one, and only then does the splash close.
        dialog.findViewById(R.id.privacy_no).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(BatteryApplication.isPrivacyAccepted());
        waitSeconds(3);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunWaitsTwoSecondsOrSkips() {
        // Both flags are set before launch so the splash skips the privacy and wallpaper steps.
        PreferenceHelper.putBoolean(BatteryApplication.KEY_PRIVACY_ACCEPTED, true, null);
        PreferenceHelper.putBoolean("is_already_set_wall_paper_key", true, null);

        SplashActivity splash = launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        // At 1 s nothing has started; at 2 s the main screen has.
        waitSeconds(1);
        assertNull(shadowOf(splash).getNextStartedActivity());
        waitSeconds(1);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity skipped = launch().get();
        skipped.findViewById(R.id.splash_skip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdShowsUntilItEndsThenOpensMain() throws Exception {
        PreferenceHelper.putBoolean(BatteryApplication.KEY_PRIVACY_ACCEPTED, true, null);
        PreferenceHelper.putBoolean("is_already_set_wall_paper_key", true, null);
        // The single ad has weight 1, so it is the only one the splash slot can pick.
        AdsConfig ad = new AdsConfig(new JSONObject("{\"source\":1,\"ad_id\":\"887001\",\"weight\":1}"));
        AdsConfigManager.InstanceHolder.instance.adsByPosition = Collections.singletonMap("splash_ad", Collections.singletonList(ad));

        SplashActivity splash = launch().get();
        waitSeconds(2);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals("Ad 887001", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_bg).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The ad holds the main screen back until it ends, within 6 s of launch.
        waitSeconds(4);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void clearAdConfig() {
        // The config lives in a static singleton that outlives the test, so it is cleared for the
        // tests that follow.
        AdsConfigManager.InstanceHolder.instance.adsByPosition = null;
    }
}
