package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.talrobex.function.messagebox.MessageBoxStore;
import com.talrobex.function.messagebox.model.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonitorNotificationServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * The ongoing flag lets one test check that ongoing notifications are left in the bar.
     */
    private Notification notification(String title, boolean ongoing) {
        return new Notification.Builder(context, "test")
                .setContentTitle(title)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setOngoing(ongoing)
                .build();
    }

    @Test
    public void takesOtherAppsNotificationsOutOfTheBarIntoTheBox() {
        installApp("com.example.chat", "Chatter");
        installApp("com.example.shop", "Shopper");
        MonitorNotificationService service = Robolectric.setupService(MonitorNotificationService.class);
        ShadowNotificationListenerService bar = shadowOf(service);
        bar.addActiveNotification("com.example.chat", 1, notification("Hi there", false));
        bar.addActiveNotification("com.example.chat", 2, notification("Are you coming?", false));
        bar.addActiveNotification("com.example.shop", 1, notification("Sale today", false));

        // On connect, every active notification from another app leaves the bar (0 remain) and is
        // stored with its app label and title.
        service.onListenerConnected();

        assertEquals(0, service.getActiveNotifications().length);
        List<String> kept = new ArrayList<>();
        for (MessageItem item : MessageBoxStore.getMessages()) {
            kept.add(item.appName + ": " + item.title);
        }
        assertEquals(3, kept.size());
        assertTrue(kept.contains("Chatter: Hi there"));
        assertTrue(kept.contains("Chatter: Are you coming?"));
        assertTrue(kept.contains("Shopper: Sale today"));
    }

    @Test
    public void leavesOngoingAndOwnNotificationsAndEverythingWhenSwitchedOff() {
        installApp("com.example.music", "Player");
        MonitorNotificationService service = Robolectric.setupService(MonitorNotificationService.class);
        ShadowNotificationListenerService bar = shadowOf(service);
        bar.addActiveNotification("com.example.music", 1, notification("Now playing", true));
        bar.addActiveNotification(context.getPackageName(), 1, notification("Battery full", false));
        service.onListenerConnected();
        // Both stay: one is ongoing, and the other comes from this app's own package.
        assertEquals(2, service.getActiveNotifications().length);

        // With the box off, even a plain notification from another app is left in the bar and
        // nothing is stored.
        MessageBoxStore.setEnabled(false);
        bar.addActiveNotification("com.example.music", 2, notification("New album", false));
        // Reconnecting makes the service go over the active notifications again, now under the
        // switched-off setting.
        service.onListenerConnected();
        assertEquals(3, service.getActiveNotifications().length);
        assertEquals(0, MessageBoxStore.getMessages().size());
    }
}
