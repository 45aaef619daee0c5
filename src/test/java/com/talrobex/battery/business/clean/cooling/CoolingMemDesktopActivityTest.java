package com.talrobex.battery.business.clean.cooling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.superpower.good.R;
import com.talrobex.battery.business.clean.RunningAppsShadow;
import com.talrobex.battery.business.clean.TrashCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.ScanManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class CoolingMemDesktopActivityTest {

    @Before
    public void setUp() {
        RunningAppsShadow.startThreeApps();
        ScanManager.getInstance().whitelist.clear();
        ScanManager.getInstance().whitelist.put(RunningAppsShadow.MUSIC, RunningAppsShadow.MUSIC);
        CoolingMemDesktopActivity.lastRunTime = 0;
    }

    static CoolingMemDesktopActivity start(String extra) {
        Intent intent = CoolingMemDesktopActivity.getCoolingIntent().putExtra(extra, true);
        return Robolectric.buildActivity(CoolingMemDesktopActivity.class, intent).setup().get();
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void batteryCoolingStopsAppsToastsAndThrottlesForAMinute() throws Exception {
        CoolingMemDesktopActivity activity = start("arg_battery_snowing_effect");
        RunningAppsShadow.waitFor(() -> RunningAppsShadow.stopped.size() == 2);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("2 apps stopped", toastText());
        assertTrue(activity.isFinishing());

        CoolingMemDesktopActivity again = start("arg_cpu_snowing_effect");
        assertEquals("The phone was just cooled; try again in a minute", toastText());
        assertTrue(again.isFinishing());
        assertEquals(2, RunningAppsShadow.stopped.size());
    }

    @Test
    public void cleanActionOpensJunkClean() {
        CoolingMemDesktopActivity activity = start("arg_clean_snowing_effect");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrashCleanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boostActionSpinsStopsAppsAndShowsFreedMemory() throws Exception {
        CoolingMemDesktopActivity activity = start("arg_boost_effect");
        assertTrue(activity.rotateAnimator != null);
        RunningAppsShadow.waitFor(() -> activity.processCount == 2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // 200 MB + 300 MB; the whitelisted app keeps running.
        assertEquals("500", activity.clearMemText.getText().toString());
        assertEquals(2, RunningAppsShadow.stopped.size());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
