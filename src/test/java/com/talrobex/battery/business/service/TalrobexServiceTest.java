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

    @Test
    public void residentNotificationShowsAfterLaunchAndGoesWhenHidden() {
        Application app = RuntimeEnvironment.getApplication();
        // The notify bar switched on, as the resident-notification setting stores it.
        PreferenceHelper.putBoolean("temp_notify_bar", true, "c_s_f");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The splash starts CoreService, which starts TalrobexService.
        Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TalrobexService.class.getName(), started.getComponent().getClassName());
        ServiceController<TalrobexService> service = Robolectric.buildService(TalrobexService.class, started)
                .create().startCommand(0, 1);
        assertNull(shadowOf(manager).getNotification(12356));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Notification shown = shadowOf(manager).getNotification(12356);
        assertNotNull(shown);
        assertEquals("Battery Saver", shadowOf(shown).getContentTitle().toString());

        service.withIntent(TalrobexService.createHideNotificationIntent()).startCommand(0, 2);
        assertNull(shadowOf(manager).getNotification(12356));
        service.destroy();
    }
}
