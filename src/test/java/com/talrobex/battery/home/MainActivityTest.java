package com.talrobex.battery.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.superpower.good.R;
import com.talrobex.battery.home.view.MainTabSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AdData;
import unnamed.BoostPolicy;
import unnamed.PreferenceHelper;
import unnamed.ShareCodeManager;
import unnamed.SplashAdHolder;
import unnamed.SplashTtAdHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The broadcast is sticky, so receivers registered after it still get it. Scale 100 makes the
     * level a percentage. Temperature is in tenths of a degree, so 300 is 30.0 and 420 is 42.0.
     */
    private static void setBattery(int level, int tenthsOfDegree) {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
        // One second of looper time delivers the broadcast to receivers already registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsFourTabsAndTheReportedLevel() {
        setBattery(42, 300);
        MainActivity activity = start();

        int[] tabs = {R.id.selector_home, R.id.selector_video, R.id.selector_toolbox, R.id.selector_setting};
        String[] names = {"Home", "Video", "Toolbox", "Settings"};
        for (int i = 0; i < tabs.length; i++) {
            MainTabSelector tab = activity.findViewById(tabs[i]);
            assertTrue(tab.isShown());
            assertEquals(names[i], tab.getText().toString());
        }
        assertTrue(((MainTabSelector) activity.findViewById(R.id.selector_home)).isChecked());
        assertEquals("42%", text(activity.homeFragment.getView(), R.id.tv_home_level));
        assertEquals("Your battery is in good shape", text(activity.homeFragment.getView(), R.id.tv_home_state));

        // The home page picks up a later change without restarting, so its receiver stays
        // registered.
        setBattery(80, 300);
        assertEquals("80%", text(activity.homeFragment.getView(), R.id.tv_home_level));
    }

    @Test
    public void tappingEachTabShowsItsPage() {
        setBattery(50, 300);
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.tab_view_pager);
        int[] tabs = {R.id.selector_video, R.id.selector_toolbox, R.id.selector_setting, R.id.selector_home};
        // Pages are indexed in tab order. Home comes last to prove the pager returns to page 0.
        // titles is only read for i from 0 to 2, since i of 3 is the home page.
        int[] pages = {1, 2, 3, 0};
        String[] titles = {"Hot videos", "Toolbox", "Settings"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(((MainTabSelector) activity.findViewById(tabs[i])).isChecked());
            View page = activity.fragments.get(pages[i]).getView();
            if (pages[i] == 0) {
                assertEquals("50%", text(page, R.id.tv_home_level));
            } else {
                assertEquals(titles[i], text(page, R.id.tv_page_title));
            }
        }
        // Tapping home leaves video unchecked, so only one tab is checked at a time.
        assertFalse(((MainTabSelector) activity.findViewById(R.id.selector_video)).isChecked());
    }

    @Test
    public void hotOrLowBatteryShowsTheWarningState() {
        // Level 15 and 42.0 degrees are set together, so this test does not tell which one brings
        // the warning.
        setBattery(15, 420);
        MainActivity activity = start();
        assertEquals(R.drawable.bg_home_warning, shadowOf(activity.homeBgView.getBackground()).getCreatedFromResId());
        assertEquals("Your battery needs care", text(activity.homeFragment.getView(), R.id.tv_home_state));
    }

    @Test
    public void backTwiceFinishes() {
        setBattery(50, 300);
        MainActivity activity = start();
        // The first back only shows the toast. The second finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstBackAfterABoostAsksForPermissionsOnce() {
        setBattery(50, 300);
        // With a boost time stored, the first back shows the permission dialog instead. The usual
        // two-press exit then follows.
        PreferenceHelper.putLong(BoostPolicy.KEY_LAST_BOOST_TIME, 1000L, null);
        MainActivity activity = start();
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenShowsTheShareCodeOnItsOwnWindow() {
        setBattery(50, 300);
        // A null file name stores these in the helper's default preferences.
        PreferenceHelper.putString(ShareCodeManager.KEY_CODE, "SAVE42", null);
        PreferenceHelper.putBoolean(ShareCodeManager.KEY_ENABLED, true, null);
        PreferenceHelper.putBoolean(ShareCodeManager.KEY_SHOW, true, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog must belong to the live activity. After recreate it has to be the new
        // instance, not the destroyed one.
        assertSame(controller.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        // a rotation
        controller.recreate();
        assertSame(controller.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        controller.pause().stop().destroy();
    }

    @Test
    public void aZoomOutFromTheSplashWhoseToutiaoAdIsGoneStillOpensTheMainScreen() {
        setBattery(50, 300);
        AdData splash = new AdData(null);
        // The holder instance is shared across tests. The finally block resets its loaded flag so
        // later tests do not start with it set.
        splash.sourceType = 1;
        SplashAdHolder.Ref.holder.adData = splash;
        SplashTtAdHolder.getInstance().loaded = true;
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    MainActivity.createIntent().putExtra("SHOULD_ZOOM_OUT", true)).setup().get();
            assertFalse(activity.isFinishing());
        } finally {
            SplashTtAdHolder.getInstance().loaded = false;
        }
    }
}
