package com.talrobex.battery.business.lockscreen.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GeneralAdManager;

@RunWith(RobolectricTestRunner.class)
public class ChargeOnDialogTest {

    @Test
    public void chargingPageShowsBatteryFromStickyBroadcast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 56)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        GeneralAdManager.getInstance().handleAdConfig("lock_screen_key",
                new JSONObject("{\"style\":1,\"ad_id\":\"lock_screen_banner\"}"));

        // Started as MainActivity starts it on "open_charge_pop_activity_action".
        Intent intent = new Intent(app, ChargeOnDialog.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        ChargeOnDialog page = Robolectric.buildActivity(ChargeOnDialog.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(page.isFinishing());
        assertEquals("Charging 56%", page.weatherView.getText().toString());
        assertEquals("Battery 31°C", page.temperatureView.getText().toString());
    }

    @Test
    public void pageWithoutAdSlotCloses() {
        GeneralAdManager.getInstance().adItems.remove("lock_screen_key");
        ChargeOnDialog page = Robolectric.buildActivity(ChargeOnDialog.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
