package com.talrobex.battery.business.battery;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.superpower.good.R;

import unnamed.SystemUtils;

/**
 * The battery bar: a notification with the battery level, put up by command 101 and taken down
 * by command 100.
 */
public class BatteryPowerService extends Service {
    public static final String CHANNEL_ID = "battery_bar";
    /**
     * A fixed ID, so command 101 sent again replaces the notification and command 100 can cancel
     * it.
     */
    public static final int NOTIFICATION_ID = 12357;

    public static Intent createIntent(int cmd) {
        return new Intent(SystemUtils.app, BatteryPowerService.class).putExtra("cmd", cmd);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A null intent or a missing command gives 0, which does nothing.
        int cmd = intent == null ? 0 : intent.getIntExtra("cmd", 0);
        if (cmd == 101) {
            // Channels exist from Android 8.0. Creating one that already exists again is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.battery_bar_channel), NotificationManager.IMPORTANCE_LOW));
            }
            // The level is read once here. The text only changes when 101 is sent again.
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.charge_notification_icon)
                    .setContentTitle(getString(R.string.battery_bar_title))
                    .setContentText(getString(R.string.resident_battery_level, SystemUtils.queryBatteryInfo().level))
                    .setOngoing(true)
                    .build());
        } else if (cmd == 100) {
            manager.cancel(NOTIFICATION_ID);
            stopSelf();
        }
        // The system does not restart it after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
