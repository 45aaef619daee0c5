package com.talrobex.function.mm.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SystemUtils;

/**
 * Tells its listeners when the screen goes off, comes on and is unlocked. It registers itself
 * with the application context when the first listener is added.
 */
public class ScreenStatusReceiver extends BroadcastReceiver {

    public interface Listener {
        void onScreenOff();

        void onScreenOn();

        void onUserPresent();
    }

    /**
     * Copy-on-write, so a listener may remove itself from inside a callback while onReceive walks
     * the list.
     */
    static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    static ScreenStatusReceiver receiver;

    public static void addListener(Listener listener) {
        // A listener added twice is still called only once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Screen on and off are delivered only to receivers registered at run time. This one is
        // registered once, on the application context, and stays registered after the last
        // listener is removed.
        if (receiver == null) {
            receiver = new ScreenStatusReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            SystemUtils.app.registerReceiver(receiver, filter);
        }
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        for (Listener listener : listeners) {
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    }
}
