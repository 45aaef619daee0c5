package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.superpower.good.R;
import com.talrobex.function.messagebox.MessageBoxStore;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    @Test
    public void switchingTheBoxOffLeavesNotificationsInTheBar() {
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class,
                MessageSettingActivity.createIntent()).setup().get();
        // One tap turns the box off, so the listener below leaves the notification in the bar.
        settings.findViewById(R.id.msgbox_setting_switch).performClick();

        MonitorNotificationService service = Robolectric.setupService(MonitorNotificationService.class);
        shadowOf(service).addActiveNotification("com.example.chat", 1,
                new Notification.Builder(RuntimeEnvironment.getApplication(), "test").setContentTitle("Hi")
                        .setSmallIcon(android.R.drawable.ic_dialog_info).build());
        service.onListenerConnected();

        // Still in the bar and nothing stored: the switched-off box takes nothing.
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals(0, MessageBoxStore.getMessages().size());
    }
}
