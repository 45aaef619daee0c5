package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.superpower.good.R;

/**
 * Tells the user the battery is full and the charger can be pulled.
 */
public final class ChargeNotifier {
    public static final String CHANNEL_ID = "charge_full";
    /**
     * A fixed id, so each new notice replaces the last one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 12357;

    private ChargeNotifier() {
    }

    public static void notifyFullCharge() {
        Context context = SystemUtils.app;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again keeps the user's settings and only updates its
            // name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.charge_full_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.charge_notification_icon)
                .setContentTitle(context.getString(R.string.charge_full_title))
                .setContentText(context.getString(R.string.charge_full_text))
                .setAutoCancel(true)
                .build());
    }
}
