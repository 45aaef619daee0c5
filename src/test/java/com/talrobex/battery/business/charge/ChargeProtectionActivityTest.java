package com.talrobex.battery.business.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talrobex.battery.business.charge.chargerecord.PowerChargeDetail;
import com.talrobex.battery.business.service.TalrobexService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import unnamed.ChargeOffset;
import unnamed.ChargeRecordWriter;

// The recorder's clock is the test's clock, so a charge can last an hour.
@Config(instrumentedPackages = {"unnamed"})
@RunWith(RobolectricTestRunner.class)
public class ChargeProtectionActivityTest {
    private ServiceController<TalrobexService> service;

    /** The made-up charger: one battery broadcast. */
    public static void battery(int level, boolean plugged) {
        // Unplugged reads as discharging, plugged at 100 as full, and any other plugged level as
        // charging on AC.
        int status = !plugged ? BatteryManager.BATTERY_STATUS_DISCHARGING
                : level == 100 ? BatteryManager.BATTERY_STATUS_FULL : BatteryManager.BATTERY_STATUS_CHARGING;
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
        // Idling lets the receivers run before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ChargeProtectionActivity open() {
        ChargeProtectionActivity activity = Robolectric.buildActivity(ChargeProtectionActivity.class).setup().get();
        // The history loads on a background thread and is shown on the main thread.
        for (int i = 0; i < 100 && activity.chargeDays == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void chargingShowsStateAndRemainingTimeUntilFull() {
        battery(40, true);
        ChargeProtectionActivity activity = open();

        assertEquals("40%", activity.chargeButton.getText().toString());
        assertEquals("Time until full", activity.chargeTimeText.getText().toString());
        assertEquals(View.VISIBLE, activity.mainTimeText.getVisibility());
        // At the default of 1 min per percent, the 60 percent left from 40% gives 60 min, shown as
        // "1 h".
        assertEquals("1 h", activity.mainTimeText.getText().toString());

        battery(100, true);
        activity.updateChargeState();
        assertEquals("Fully charged", activity.doneText.getText().toString());
        assertEquals(View.INVISIBLE, activity.mainTimeText.getVisibility());
    }

    @Test
    public void unpluggedChargeIsListedWithItsDayAndDuration() {
        battery(40, false);
        service = Robolectric.buildService(TalrobexService.class, TalrobexService.createIntent()).create();
        // This makes 61 broadcasts, each followed by a minute, so the record lasts 61 min, shown
        // as "1 h 1 min".
        for (int level = 40; level <= 100; level++) {
            battery(level, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        battery(100, false);

        // A new screen reads the history back from the database, as after a restart.
        ChargeProtectionActivity activity = open();
        assertEquals(1, activity.chargeDays.size());
        assertEquals(1, activity.chargeDetails.size());
        PowerChargeDetail charge = activity.chargeDetails.get(0);
        assertEquals(40, charge.startLevel);
        assertEquals(100, charge.endLevel);

        // Exact specs lay out every row, so findViewByPosition can find them.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 4000);
        // Position 1 is the day row and 2 the charge row under it.
        View day = activity.recyclerView.getLayoutManager().findViewByPosition(1);
        View record = activity.recyclerView.getLayoutManager().findViewByPosition(2);
        assertEquals(android.text.format.DateFormat.getMediumDateFormat(activity).format(charge.startTime),
                ((TextView) day.findViewById(com.superpower.good.R.id.tv_charge_day)).getText().toString());
        assertEquals("1 h 1 min", ((TextView) record.findViewById(com.superpower.good.R.id.tv_charge_duration)).getText().toString());
        assertEquals("40% → 100%", ((TextView) record.findViewById(com.superpower.good.R.id.tv_charge_level)).getText().toString());
    }

    @Test
    public void remainingTimeUsesTheTimePerPercentMeasuredForTheCharger() {
        Context app = RuntimeEnvironment.getApplication();
        battery(70, true);
        // At 70% there are 30 percent left at 1 min each.
        assertEquals(30, ChargeOffset.getRemainTime());
        // With 120000 ms (2 min) per percent stored, the same 30 percent take 60 min; unplugged,
        // nothing remains.
        new ChargeRecordWriter(app).save((byte) 0, 120000L);
        assertEquals(60, ChargeOffset.getRemainTime());
        battery(70, false);
        assertEquals(0, ChargeOffset.getRemainTime());
    }

    @Test
    public void chargeFromBelowTwentyToFullCountsAsHealthy() {
        battery(15, false);
        service = Robolectric.buildService(TalrobexService.class, TalrobexService.createIntent()).create();
        // The charge goes from 15 to 100 in 18 steps of 5 min, starting below 20 and ending full.
        for (int level = 15; level <= 100; level += 5) {
            battery(level, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        }
        battery(100, false);
        // A brief plug-in and unplug at 100% must add neither a record nor a healthy count.
        battery(100, true);
        battery(100, false);

        ChargeProtectionActivity activity = open();
        assertEquals(1, activity.healthCount);
        assertTrue(activity.chargeDetails.size() == 1);
    }
}
