package com.talrobex.battery.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talrobex.battery.business.battery.BatteryPowerService;
import com.talrobex.battery.business.charge.ChargeProtectionActivityTest;
import com.talrobex.battery.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class TalrobexServiceTest {

    /**
     * The notification is absent right after start, appears once the main looper runs, and goes
     * again on the hide intent.
     */
    @Test
    public void residentNotificationShowsAfterLaunchAndGoesWhenHidden() {
        Application app = RuntimeEnvironment.getApplication();
        // The notify bar switched on, as the resident-notification setting stores it.
        PreferenceHelper.putBoolean("temp_notify_bar", true, "c_s_f");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The splash starts CoreService, which starts TalrobexService.
        Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
        // Robolectric only records the start that CoreService makes. TalrobexService runs here
        // only because the test builds it from that recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TalrobexService.class.getName(), started.getComponent().getClassName());
        ServiceController<TalrobexService> service = Robolectric.buildService(TalrobexService.class, started)
                .create().startCommand(0, 1);
        // Nothing is posted by create or the first command alone, so showing the notification
        // depends on work queued on the main looper.
        assertNull(shadowOf(manager).getNotification(12356));

        // Five seconds of looper time runs every main-looper task due within that window,
        // including the one that posts notification 12356.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Notification shown = shadowOf(manager).getNotification(12356);
        assertNotNull(shown);
        assertEquals("Battery Saver", shadowOf(shown).getContentTitle().toString());

        // The hide request goes to the running instance as a second command, start id 2, rather
        // than stopping the service.
        service.withIntent(TalrobexService.createHideNotificationIntent()).startCommand(0, 2);
        assertNull(shadowOf(manager).getNotification(12356));
        service.destroy();
    }

    @Test
    public void batteryBarIsBackAfterARestartWithItsSwitchOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The battery bar's switch lives in the "batteryMonitor" file, not in "c_s_f" with the
        // resident notification's switch.
        PreferenceHelper.putBoolean("sp_setting_notify_monitorpower_enable", true, "batteryMonitor");
        ServiceController<TalrobexService> service = Robolectric.buildService(TalrobexService.class,
                TalrobexService.createIntent()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // TalrobexService starts BatteryPowerService from its queued work. The test runs that
        // start by hand to see the bar's notification.
        Robolectric.buildService(BatteryPowerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(BatteryPowerService.NOTIFICATION_ID));
        service.destroy();
    }

    @Test
    public void bothNotificationsShowTheNewLevelAfterABatteryChange() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        PreferenceHelper.putBoolean("temp_notify_bar", true, "c_s_f");
        PreferenceHelper.putBoolean("sp_setting_notify_monitorpower_enable", true, "batteryMonitor");
        // Sets the level that both notification texts below must read back as "Battery 57%".
        ChargeProtectionActivityTest.battery(57, false);
        ServiceController<TalrobexService> service = Robolectric.buildService(TalrobexService.class,
                TalrobexService.createShowNotificationIntent()).create().startCommand(0, 1);
        ServiceController<BatteryPowerService> bar = Robolectric.buildService(BatteryPowerService.class,
                BatteryPowerService.createIntent(101)).create().startCommand(0, 1);
        assertEquals("Battery 57%", shadowOf(shadowOf(manager).getNotification(12356)).getContentText().toString());

        ChargeProtectionActivityTest.battery(52, false);
        // The level change queues one start for each service, TalrobexService's first. This line
        // and the next rely on that order when they pop the recorded starts.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        bar.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals("Battery 52%", shadowOf(shadowOf(manager).getNotification(12356)).getContentText().toString());
        // Both notifications must show 52, so neither may keep the text built at creation.
        assertEquals("Battery 52%", shadowOf(shadowOf(manager).getNotification(BatteryPowerService.NOTIFICATION_ID)).getContentText().toString());
        service.destroy();
    }
}
