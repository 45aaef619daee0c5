package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.superpower.good.R;
import com.talrobex.battery.SplashActivity;
import com.talrobex.battery.business.clean.cooling.CoolingMemDesktopActivity;

/**
 * Builds the resident notification: the battery level and the boost, CPU-cooling and junk-clean
 * tools; a tap opens the app, marked as coming from the resident notification.
 */
public final class NotificationFactory {
    public static final String CHANNEL_ID = "resident";

    private NotificationFactory() {
    }

    public static Notification build() {
        Context context = SystemUtils.app;
        // Channels exist only from Android 8.0; creating the same id again does not add a second
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.resident_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, SplashActivity.class)
                .putExtra("is_form_permanent_push", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent; newer Android
        // versions require a mutability flag.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 12356, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The text takes the battery level at build time and changes only when the notification is
        // built again.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.charge_notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.resident_battery_level, SystemUtils.queryBatteryInfo().level))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .addAction(0, context.getString(R.string.tab_monitor_speed), tool(context, 1, "arg_boost_effect"))
                .addAction(0, context.getString(R.string.cooling_down), tool(context, 2, "arg_cpu_snowing_effect"))
                .addAction(0, context.getString(R.string.tab_monitor_clean_full), tool(context, 3, "arg_clean_snowing_effect"))
                .build();
    }

    /** A tool of the notification bar: opens CoolingMemDesktopActivity with its effect's extra. */
    private static PendingIntent tool(Context context, int requestCode, String effect) {
        // The tools' intents differ only in extras, which don't tell pending intents apart, so
        // each needs its own request code (1, 2, 3).
        Intent intent = CoolingMemDesktopActivity.getCoolingIntent().putExtra(effect, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
