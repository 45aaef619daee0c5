package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.superpower.good.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Where the phone's push service (OPPO/HeyTap MCS) delivers messages for the app: each message is
 * shown as a notification in the push channel; a tap opens the app.
 */
public class PushMessageService extends Service implements PushMessageCallback {
    /**
     * Static and counted up from 1000, so each message gets its own id and never replaces an
     * earlier notification.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1000);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdUtils.parseIntent(this, intent, this);
        // The service is not restarted after being killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onMessage(Context context, int type, String content) {
        if (content == null || content.isEmpty()) {
            return;
        }
        // Channels exist only from Android O; there the channel must exist before notify, or the
        // notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new ChannelCreator().createChannel(context);
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE is required from Android 12; request code 0 with UPDATE_CURRENT makes all
        // messages share one PendingIntent.
        PendingIntent tap = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, ChannelCreator.CHANNEL_ID)
                .setSmallIcon(R.drawable.charge_notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(nextId.getAndIncrement(), notification);
    }
}
