package unnamed;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.talrobex.battery.pctrl.batterystate.BatteryInfo;
import com.talrobex.battery.pctrl.monitor.Carrier;

import java.util.HashMap;

/**
 * Follows ACTION_BATTERY_CHANGED and the system settings that change power use (brightness,
 * radios, rotation, ...). Each battery reading and each settings change ends in event 18 (refresh
 * home) for the listener registered for it; the owner unregisters everything itself.
 */
public class BatteryMonitor implements BatteryStateMonitor {
    public final Context context;
    public final ContentResolver contentResolver;
    public final Carrier carrier = new Carrier();
    public BatteryStateMonitor.BatteryStateListener listener;
    public HashMap<Integer, BatteryStateMonitor.BatteryEventListener> eventListeners = new HashMap<>();

    /** Message 7: a battery reading arrived; message 9: a setting changed. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                if (listener != null) {
                    listener.onCarrierChanged(carrier);
                }
            } else if (msg.what == 9) {
                if (listener != null) {
                    listener.onCarrierAction(18, carrier);
                }
            } else {
                return;
            }
            BatteryStateMonitor.BatteryEventListener eventListener = eventListeners.get(18);
            if (eventListener != null) {
                eventListener.onCarrierEvent(18, carrier);
            }
        }
    };

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BatteryInfo info = new BatteryInfo(intent);
            SystemUtils.batteryInfo = info;
            carrier.batteryInfo = info;
            handler.sendEmptyMessage(7);
        }
    };

    public final ContentObserver brightnessObserver = new SettingObserver();
    public final ContentObserver brightnessModeObserver = new SettingObserver();
    public final ContentObserver screenTimeoutObserver = new SettingObserver();
    public final ContentObserver airplaneModeObserver = new SettingObserver();
    public final ContentObserver autoRotateObserver = new SettingObserver();
    public final ContentObserver bluetoothObserver = new SettingObserver();
    public final ContentObserver wifiObserver = new SettingObserver();
    public final ContentObserver vibrateObserver = new SettingObserver();
    public final ContentObserver locationObserver = new SettingObserver();
    /** Master sync has no settings URI, so nothing registers or notifies this one. */
    public final ContentObserver syncObserver = new SettingObserver();
    public final ContentObserver hapticFeedbackObserver = new SettingObserver();

    public BatteryMonitor(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    /** Starts watching; listeners are keyed by the event they want. */
    public void registerListeners(HashMap<Integer, BatteryStateMonitor.BatteryEventListener> listeners) {
        eventListeners = listeners;
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        observe(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), brightnessObserver);
        observe(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), brightnessModeObserver);
        observe(Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT), screenTimeoutObserver);
        observe(Settings.Global.getUriFor(Settings.Global.AIRPLANE_MODE_ON), airplaneModeObserver);
        observe(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), autoRotateObserver);
        observe(Settings.Global.getUriFor(Settings.Global.BLUETOOTH_ON), bluetoothObserver);
        observe(Settings.Global.getUriFor(Settings.Global.WIFI_ON), wifiObserver);
        observe(Settings.System.getUriFor(Settings.System.VIBRATE_WHEN_RINGING), vibrateObserver);
        observe(Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE), locationObserver);
        observe(Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED), hapticFeedbackObserver);
    }

    public final void observe(Uri uri, ContentObserver observer) {
        try {
            contentResolver.registerContentObserver(uri, false, observer);
        } catch (Exception e) {
            Logger.logException("BatteryMonitor", e);
        }
    }

    /** Any watched setting changing counts as one settings change. */
    public class SettingObserver extends ContentObserver {
        public SettingObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            handler.sendEmptyMessage(9);
        }
    }
}
