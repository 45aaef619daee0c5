package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.superpower.good.R;

/**
 * Creates the notification channel push messages are shown in (Android 8 and later).
 */
public class ChannelCreator {
    public static final String CHANNEL_ID = "push_channel";

    /**
     * TargetApi only quiets lint; callers must check for API 26 themselves.
     */
    @TargetApi(26)
    public void createChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel is left alone, so a changed name string never reaches it.
        if (manager == null || manager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
