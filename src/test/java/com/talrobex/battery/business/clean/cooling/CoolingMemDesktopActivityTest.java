package com.talrobex.battery.business.clean.cooling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.widget.ListView;
import android.widget.TextView;

import com.superpower.good.R;
import com.talrobex.battery.business.clean.RunningAppsShadow;
import com.talrobex.battery.business.clean.TrashCleanActivity;
import com.talrobex.battery.business.settings.CoolingSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.NotificationFactory;
import unnamed.ScanManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class CoolingMemDesktopActivityTest {

    @Before
    public void setUp() {
        RunningAppsShadow.startThreeApps();
        // Whitelisting MUSIC leaves HOT and NEWS, so each run stops exactly 2 apps.
        ScanManager.getInstance().whitelist.clear();
        ScanManager.getInstance().whitelist.put(RunningAppsShadow.MUSIC, RunningAppsShadow.MUSIC);
        // Resets the throttle so the first run is not counted as within a minute of an earlier
        // one.
        CoolingMemDesktopActivity.lastRunTime = 0;
    }

    static CoolingMemDesktopActivity start(Intent intent) {
        return Robolectric.buildActivity(CoolingMemDesktopActivity.class, intent).setup().get();
    }

    /** Taps a tool of the notification bar: 0 boost, 1 CPU cooling, 2 junk clean. */
    static CoolingMemDesktopActivity tapTool(int tool) {
        // getSavedIntent takes the Intent out of the action's PendingIntent without sending it.
        return start(shadowOf(NotificationFactory.build().actions[tool].actionIntent).getSavedIntent());
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void pinnedCoolingIconStopsAppsToastsAndThrottlesForAMinute() throws Exception {
        // Settings > Function settings > Cooling settings > "One-key cooling icon" pins it.
        CoolingSettingActivity settings = Robolectric.buildActivity(CoolingSettingActivity.class,
                CoolingSettingActivity.createIntent()).setup().get();
        // Idling lets the settings list create its rows before the third one (index 2) is tapped.
        ShadowLooper.idleMainLooper();
        ((ListView) settings.findViewById(R.id.lv_list)).getChildAt(2).performClick();
        CoolingMemDesktopActivity activity = start(settings.getSystemService(ShortcutManager.class)
                .getPinnedShortcuts().get(0).getIntent());
        RunningAppsShadow.waitFor(() -> RunningAppsShadow.stopped.size() == 2);
        // Advancing 3 s lets the toast appear and the page finish.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("2 apps stopped", toastText());
        assertTrue(activity.isFinishing());

        CoolingMemDesktopActivity again = tapTool(1);
        assertEquals("The phone was just cooled; try again in a minute", toastText());
        assertTrue(again.isFinishing());
        // Still 2, because the throttled run stops nothing.
        assertEquals(2, RunningAppsShadow.stopped.size());

        // A minute later the notification bar's CPU cooling stops them again.
        CoolingMemDesktopActivity.lastRunTime -= 60 * 1000;
        tapTool(1);
        // 4 is 2 from each run, since stopped is not cleared between them.
        RunningAppsShadow.waitFor(() -> RunningAppsShadow.stopped.size() == 4);
        assertEquals(4, RunningAppsShadow.stopped.size());
    }

    @Test
    public void notificationCleanToolOpensJunkClean() {
        CoolingMemDesktopActivity activity = tapTool(2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrashCleanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationBoostToolSpinsStopsAppsAndShowsFreedMemory() throws Exception {
        CoolingMemDesktopActivity activity = tapTool(0);
        assertTrue(activity.rotateAnimator != null);
        RunningAppsShadow.waitFor(() -> activity.processCount == 2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // 200 MB + 300 MB; the whitelisted app keeps running.
        assertEquals("500", activity.clearMemText.getText().toString());
        assertEquals(2, RunningAppsShadow.stopped.size());
        // Two more seconds let the page close.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
