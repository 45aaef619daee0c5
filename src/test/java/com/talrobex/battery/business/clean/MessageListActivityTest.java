package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.superpower.good.R;
import com.talrobex.function.messagebox.MessageBoxStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * nonLocalizedLabel supplies the app name the rows show, such as "Chatter", without any
     * resources.
     */
    private void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private Notification notification(String title) {
        return new Notification.Builder(context, "test").setContentTitle(title)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
    }

    private PendingIntent opens(Intent intent) {
        // A mutability flag is required for PendingIntent on newer API levels. Each call wraps a
        // different component, so the two intents stay distinct.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    /**
     * Only rows laid out as children are searched. An AssertionError is thrown if none shows the
     * title.
     */
    private View rowShowing(RecyclerView rows, String title) {
        layOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.msgbox_item_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void tappingARowOpensWhatItsNotificationLedToOrElseItsApp() {
        installApp("com.example.chat", "Chatter");
        installApp("com.example.shop", "Shopper");
        // Only the shop gets a launcher activity, so the fallback to opening the app itself has
        // something to resolve once the sale intent is cancelled.
        ComponentName shopMain = new ComponentName("com.example.shop", "com.example.shop.MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(shopMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(shopMain, launcher);
        Intent chatScreen = new Intent().setClassName("com.example.chat", "com.example.chat.ChatActivity");
        PendingIntent sale = opens(new Intent().setClassName("com.example.shop", "com.example.shop.SaleActivity"));
        MonitorNotificationService service = Robolectric.setupService(MonitorNotificationService.class);
        ShadowNotificationListenerService bar = shadowOf(service);
        bar.addActiveNotification("com.example.chat", 1, new Notification.Builder(context, "test")
                .setContentTitle("Hi there").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentIntent(opens(chatScreen)).build());
        bar.addActiveNotification("com.example.shop", 1, new Notification.Builder(context, "test")
                .setContentTitle("Sale today").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentIntent(sale).build());
        // On connect the service moves the two active notifications into the store.
        service.onListenerConnected();
        assertEquals(2, MessageBoxStore.getMessages().size());

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.createIntentFromBox(true)).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.msgbox_list);
        rowShowing(rows, "Hi there").performClick();
        assertEquals(chatScreen.getComponent(), shadowOf(list).getNextStartedActivity().getComponent());
        // Opening a row also removes its message from the store: 2 becomes 1.
        assertEquals(1, MessageBoxStore.getMessages().size());

        // The shop's intent is gone, so its row opens the shop itself.
        sale.cancel();
        rowShowing(rows, "Sale today").performClick();
        assertEquals(shopMain, shadowOf(list).getNextStartedActivity().getComponent());
        // The last message is removed too, even though its own intent could not be used.
        assertEquals(0, MessageBoxStore.getMessages().size());
    }

    @Test
    public void listsTheKeptNotificationsAndClearingHandsTheCountOn() {
        // With access granted, the door screen forwards straight to the list below.
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(
                new ComponentName(context, MonitorNotificationService.class), true);
        installApp("com.example.chat", "Chatter");
        installApp("com.example.shop", "Shopper");
        MonitorNotificationService service = Robolectric.setupService(MonitorNotificationService.class);
        // The listener connects before these are added, so each one is handed to
        // onNotificationPosted to enter the box.
        service.onListenerConnected();
        ShadowNotificationListenerService bar = shadowOf(service);
        bar.addActiveNotification("com.example.chat", 1, notification("Hi there"));
        bar.addActiveNotification("com.example.chat", 2, notification("Are you coming?"));
        bar.addActiveNotification("com.example.shop", 1, notification("Sale today"));
        for (android.service.notification.StatusBarNotification sbn : service.getActiveNotifications()) {
            service.onNotificationPosted(sbn);
        }

        // The box's door sends the user on to the list.
        MessageBoxOpenActivity door = Robolectric.buildActivity(MessageBoxOpenActivity.class,
                MessageBoxOpenActivity.createIntent()).setup().get();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(door).getNextStartedActivity()).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.msgbox_list);
        layOut(rows);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.add(((TextView) row.findViewById(R.id.msgbox_item_app)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.msgbox_item_title)).getText());
        }
        assertEquals(3, shown.size());
        assertTrue(shown.contains("Chatter: Hi there"));
        assertTrue(shown.contains("Chatter: Are you coming?"));
        assertTrue(shown.contains("Shopper: Sale today"));

        // Clearing plays the count-down, empties the box and comes back with the count.
        list.findViewById(R.id.msgbox_clean_button).performClick();
        MessageBoxClearActivity clear = Robolectric.buildActivity(MessageBoxClearActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Two seconds of main looper time let the count-down finish and start the way back to the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent back = shadowOf(clear).getNextStartedActivity();
        // All three cleared messages are counted. The default of -1 makes a missing extra fail.
        assertEquals(3, back.getIntExtra("clean_msg_count", -1));
        assertEquals(0, MessageBoxStore.getMessages().size());

        MessageListActivity result = Robolectric.buildActivity(MessageListActivity.class, back).setup().get();
        // The returned list is empty and shows the result layout, whose fragment arguments carry
        // the page type and the count of 3.
        assertEquals(0, result.adapter.getItemCount());
        assertEquals(View.VISIBLE, result.resultLayout.getVisibility());
        Bundle page = result.currentFragment.getArguments();
        assertEquals(4, page.getInt("extra_page_type"));
        assertEquals(3, page.getInt("extra_notification_count"));
    }
}
