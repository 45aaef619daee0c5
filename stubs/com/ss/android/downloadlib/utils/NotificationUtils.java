// Stand-in for ByteDance's download library (Pangle CN): whether the app may show notifications.
package com.ss.android.downloadlib.utils;

import androidx.core.app.NotificationManagerCompat;

import unnamed.SystemUtils;

public class NotificationUtils {
    public static boolean canShowNotification() {
        return NotificationManagerCompat.from(SystemUtils.app).areNotificationsEnabled();
    }
}
