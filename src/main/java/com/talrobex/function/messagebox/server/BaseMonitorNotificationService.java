package com.talrobex.function.messagebox.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import com.talrobex.battery.business.clean.MonitorNotificationService;
import com.talrobex.function.messagebox.MessageBoxStore;
import com.talrobex.function.messagebox.model.MessageItem;

import unnamed.Logger;

/**
 * The box's notification listener: while the box is on, it takes the clearable notifications that
 * other apps post, removes them from the bar and keeps them in the box.
 */
public class BaseMonitorNotificationService extends NotificationListenerService {
    /** Whether the system has bound the listener in this process. */
    public static boolean connected;

    /** Whether the user has given the app notification access. */
    public static boolean isAccessGranted(Context context) {
        // From 8.1 the NotificationManager can be asked directly. Older versions read the enabled
        // listener packages, which checks the package but not the component.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            return manager.isNotificationListenerAccessGranted(
                    new ComponentName(context, MonitorNotificationService.class));
        }
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Set before the catch-up below, so callers already see the listener as bound while it
        // runs.
        connected = true;
        // Notifications already in the bar when access is given go into the box as well.
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                keep(sbn);
            }
        }
    }

    @Override
    public void onListenerDisconnected() {
        connected = false;
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        keep(sbn);
    }

    /** Moves one notification from the bar into the box, unless the box leaves it alone. */
    public void keep(StatusBarNotification sbn) {
        if (!shouldKeep(sbn)) {
            return;
        }
        Notification notification = sbn.getNotification();
        MessageItem item = new MessageItem();
        // The post time is added because an updated notification is posted again under the same
        // key. For example, key "k" posted at 1000 and again at 2000 gives "k|1000" and "k|2000",
        // two separate items.
        item.key = sbn.getKey() + "|" + sbn.getPostTime();
        item.contentIntent = notification.contentIntent;
        item.packageName = sbn.getPackageName();
        item.appName = getAppName(sbn.getPackageName());
        // The title is used first, then the body text, then an empty string, so item.title is
        // never null.
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        if (title == null) {
            title = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        }
        item.title = title == null ? "" : title.toString();
        item.postTime = sbn.getPostTime();
        // Stored before the cancel, so the notification is in the box before it leaves the bar.
        MessageBoxStore.add(item);
        cancelNotification(sbn.getKey());
    }

    /** Only clearable notifications of other apps are taken, and only while the box is on. */
    public boolean shouldKeep(StatusBarNotification sbn) {
        // The app's own notifications stay in the bar. So do non-clearable ones, such as ongoing
        // notifications.
        return MessageBoxStore.isEnabled() && sbn.isClearable()
                && !getPackageName().equals(sbn.getPackageName());
    }

    public String getAppName(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found is shown under its package name.
            Logger.warn("message_box", "no app " + packageName);
            return packageName;
        }
    }
}
