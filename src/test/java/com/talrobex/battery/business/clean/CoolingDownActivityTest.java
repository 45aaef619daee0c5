package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;

import com.talrobex.battery.business.result.CommonResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.CoolingManager;
import unnamed.ScanManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class CoolingDownActivityTest {

    @Before
    public void setUp() {
        RunningAppsShadow.startThreeApps();
        // The whitelist lives on a shared singleton, so clear it before adding the one kept app;
        // otherwise an earlier test's entries would stay.
        ScanManager.getInstance().whitelist.clear();
        ScanManager.getInstance().whitelist.put(RunningAppsShadow.MUSIC, RunningAppsShadow.MUSIC);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 420 is shown as "Battery 42°C".
        // The broadcast is sticky so the activity can read it when it starts.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 420));
    }

    @Test
    public void coolingStopsHotAppsAndHandsHeatCountToResult() throws Exception {
        CoolingDownActivity activity = Robolectric.buildActivity(CoolingDownActivity.class, CoolingDownActivity.createIntent()).setup().get();
        assertEquals("Battery 42°C", activity.temperatureText.getText().toString());
        // The activity finishes only after it has stopped the apps, so the stopped list is
        // complete after this wait.
        RunningAppsShadow.waitFor(activity::isFinishing);

        // Hottest first; the whitelisted app keeps running.
        assertEquals(Arrays.asList(RunningAppsShadow.HOT, RunningAppsShadow.NEWS), RunningAppsShadow.stopped);
        assertTrue(CoolingManager.isItemHot(1));
        Intent snow = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoolingSnowActivity.class.getName(), snow.getComponent().getClassName());
        // One hot app plus the two apps stopped.
        assertEquals(3, snow.getIntExtra("heat_problem_key", 0));

        CoolingSnowActivity snowActivity = Robolectric.buildActivity(CoolingSnowActivity.class, snow).setup().get();
        // Advances the main looper three seconds so the snow screen's timed step runs and starts
        // the result screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent result = shadowOf(snowActivity).getNextStartedActivity();
        assertEquals(CommonResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(6, result.getIntExtra("extra_page_type", 0));
        assertEquals(3, result.getIntExtra("extra_hot_count", 0));
    }
}
