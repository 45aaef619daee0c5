package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.superpower.good.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxOpenActivityTest {

    /**
     * Without notification listener access, the screen stays open and starts nothing until its
     * button is tapped. The tap opens the listener settings.
     */
    @Test
    public void withoutAccessAsksForItFirst() {
        MessageBoxOpenActivity screen = Robolectric.buildActivity(MessageBoxOpenActivity.class,
                MessageBoxOpenActivity.createIntent()).setup().get();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.msgbox_open_button).performClick();

        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void withAccessGoesOnToTheList() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Granting access to the service's component makes the screen go straight on to the list
        // and finish, with no tap.
        shadowOf(manager).setNotificationListenerAccessGranted(
                new ComponentName(RuntimeEnvironment.getApplication(), MonitorNotificationService.class), true);

        MessageBoxOpenActivity screen = Robolectric.buildActivity(MessageBoxOpenActivity.class,
                MessageBoxOpenActivity.createIntent()).setup().get();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
