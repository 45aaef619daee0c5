package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aPushMessageSentToTheAppShowsANotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Type 4103 with a "content" extra; the content becomes the notification text.
        Intent message = new Intent("com.coloros.mcs.action.RECEIVE_MCS_MESSAGE")
                .putExtra("type", 4103).putExtra("content", "Your battery is full");
        Robolectric.buildService(PushMessageService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The notification appears asynchronously. This polls up to 100 × 20 ms = 2 s and idles
        // the main looper each time so posted work runs.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(manager).getAllNotifications();
        }
        assertEquals(1, shown.size());
        assertEquals("Your battery is full", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification must use ChannelCreator's channel, and that channel must have been
        // created on the manager.
        assertEquals(ChannelCreator.CHANNEL_ID, shown.get(0).getChannelId());
        assertTrue(manager.getNotificationChannel(ChannelCreator.CHANNEL_ID) != null);
    }
}
