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
 * radios, rotation, ...). Each battery reading goes to the listener registered for event 0, and
 * each reading and each settings change ends in event 18 (refresh the page) for the listener
 * registered for it; the estimator follows the same readings and settings. The owner unregisters
 * everything itself.
 */
public class ChargeProfile implements BatteryWatcher {
    /**
     * The owner must call setCallbacks before readings arrive, since the receiver and observers
     * are registered only there.
     */
    public final Context context;
    public final ContentResolver contentResolver;
    public final Carrier carrier = new Carrier();
    public BatteryWatcher.BatteryEventListener listener;
    /**
     * setCallbacks replaces this map outright. Keys are event numbers: 0 is told of each reading,
     * 18 of every reading and every settings change.
     */
    public HashMap<Integer, BatteryWatcher.CarrierListener> eventListeners = new HashMap<>();
    /** The usage-time estimate for the current battery level and settings. */
    public final Options estimator = new Options();

    /** Message 7: a battery reading arrived; message 9: a setting changed. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The estimator is refreshed before any listener is told, so listeners that read it
            // see the new level and settings.
            if (msg.what == 7) {
                refreshEstimator();
                if (listener != null) {
                    listener.onCarrierChanged(carrier);
                }
                // Only readings (message 7) reach event 0. Settings changes skip it.
                BatteryWatcher.CarrierListener readingListener = eventListeners.get(0);
                if (readingListener != null) {
                    readingListener.onCarrierStateChanged(0, carrier);
                }
            } else if (msg.what == 9) {
                refreshEstimator();
                if (listener != null) {
                    listener.onBatteryEvent(18, carrier);
                }
            } else {
                // Any other message stops here and never reaches event 18.
                return;
            }
            // Both a reading and a settings change end here, so event 18 fires once per message.
            BatteryWatcher.CarrierListener eventListener = eventListeners.get(18);
            if (eventListener != null) {
                eventListener.onCarrierStateChanged(18, carrier);
            }
        }
    };

    /**
     * ACTION_BATTERY_CHANGED is sticky, so one reading is delivered right after registration,
     * before the level has changed.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BatteryInfo info = new BatteryInfo(intent);
            // The reading is also shared through SystemUtils for code that has no ChargeProfile.
            SystemUtils.batteryInfo = info;
            carrier.batteryInfo = info;
            // Handling is posted to the handler so readings and settings changes run through one
            // queue in arrival order.
            handler.sendEmptyMessage(7);
        }
    };

    /**
     * Every observer posts message 9, so which setting changed is not passed on. Each change
     * refreshes everything.
     */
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

    public ChargeProfile(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    /** Starts watching; listeners are keyed by the event they want. */
    public void setCallbacks(HashMap<Integer, BatteryWatcher.CarrierListener> listeners) {
        // The listeners are set before anything is registered, so the first sticky reading finds
        // them.
        eventListeners = listeners;
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        observe(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), brightnessObserver);
        observe(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), brightnessModeObserver);
        observe(Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT), screenTimeoutObserver);
        observe(Settings.Global.getUriFor(Settings.Global.AIRPLANE_MODE_ON), airplaneModeObserver);
        observe(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), autoRotateObserver);
        observe(Settings.Global.getUriFor(Settings.Global.BLUETOOTH_ON), bluetoothObserver);
        observe(Settings.Global.getUriFor(Settings.Global.WIFI_ON), wifiObserver);
        // This and the brightness, timeout, rotation and haptic keys live in Settings.System.
        // Airplane, Bluetooth and Wi-Fi live in Global, and location in Secure.
        observe(Settings.System.getUriFor(Settings.System.VIBRATE_WHEN_RINGING), vibrateObserver);
        observe(Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE), locationObserver);
        observe(Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED), hapticFeedbackObserver);
    }

    /**
     * Registration is per URI without descendants. If one registration throws, it is logged and
     * only that setting goes unwatched.
     */
    public final void observe(Uri uri, ContentObserver observer) {
        try {
            contentResolver.registerContentObserver(uri, false, observer);
        } catch (Exception e) {
            Logger.logException("ChargeProfile", e);
        }
    }

    /** Copies the battery level and the watched settings into the estimator. */
    public final void refreshEstimator() {
        // Until the first reading arrives, level and charging keep their earlier values.
        BatteryInfo info = carrier.batteryInfo;
        if (info != null) {
            estimator.capacityPercent = info.level;
            estimator.chargeLevel = info.level;
            estimator.charging = info.charging;
        }
        // A setting that is missing counts as off (default 0).
        estimator.wifiEnabled = Settings.Global.getInt(contentResolver, Settings.Global.WIFI_ON, 0) != 0;
        // Mobile data is read by its raw key name.
        estimator.mobileEnabled = Settings.Global.getInt(contentResolver, "mobile_data", 0) != 0;
        estimator.bluetoothEnabled = Settings.Global.getInt(contentResolver, Settings.Global.BLUETOOTH_ON, 0) != 0;
        estimator.airplaneMode = Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        estimator.gpsEnabled = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE, 0) != 0;
        estimator.keypressFeedback = Settings.System.getInt(contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
        // Automatic brightness counts as -1, which the estimator scores as middle brightness.
        if (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == 1) {
            estimator.screenBrightness = -1;
        } else {
            // Manual brightness 0–255 is scaled to a percent with integer division, e.g. 128 * 100
            // / 255 = 50 and 255 gives 100.
            estimator.screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0) * 100 / 255;
        }
    }

    /** The estimator of this profile: the screen scores by its brightness percent. */
    public static class Options extends BatteryTimeEstimator {
        @Override
        public long getScreenScore() {
            return brightnessScore(screenBrightness);
        }
    }

    /** Any watched setting changing counts as one settings change. */
    public class SettingObserver extends ContentObserver {
        public SettingObserver() {
            // Passing the handler makes onChange run on the main looper.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // selfChange is ignored. Several settings changing together post one message each.
            handler.sendEmptyMessage(9);
        }
    }
}
