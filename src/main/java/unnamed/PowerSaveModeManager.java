/*
 * Reads the device's current power-related settings into a SaveMode, looks up built-in or stored
 * modes by key, stores mode strings and applies modes through a controller. getInstance builds one
 * shared manager, and its controller is chosen once, at construction, by whether auto brightness
 * is available. getCurrentMode and putSetting use SystemUtils.app and SettingsStore rather than
 * the context passed in.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.RemoteException;
import android.provider.Settings;

import com.talrobex.battery.business.model.SaveMode;
import com.talrobex.battery.util.AppConfig;
import com.talrobex.battery.util.Util;

/**
 * 省电模式管理控制类
 */
public class PowerSaveModeManager {
    public static PowerSaveModeManager instance;
    /**
     * 当前应用的控制器
     */
    public PowerSaveModeApplier controller = null;

    /**
     * The context is not kept. Only the context from the first getInstance call reaches here, and
     * it is ignored.
     */
    public PowerSaveModeManager(Context context) {
        initController();
    }

    /**
     * 获取单例对象
     */
    public synchronized static PowerSaveModeManager getInstance(Context context) {
        if (instance == null) {
            instance = new PowerSaveModeManager(context);
        }
        return instance;
    }

    /**
     * 初始化控制器
     */
    public void initController() {
        SaveModeFactory.getInstance();
        SaveModeFactory.getInstance();
        // Devices without auto brightness get NoAutoBrightnessApplier, and all others get the base
        // PowerSaveModeApplier.
        String controllerName = !Util.isAutoBrightnessAvailable() ? "controler_autobr_none" : "controler_default";
        controller = "controler_autobr_none".equals(controllerName)
                ? new NoAutoBrightnessApplier() : new PowerSaveModeApplier();
    }

    /**
     * 获取当前应用的模式信息
     *
     * @return SaveMode
     */
    public SaveMode getCurrentMode() {
        PowerSaveModeApplier controller = this.controller;
        Context context = SystemUtils.app;
        SaveMode current = new SaveMode();
        current.name = "now";
        current.key = "mode.now";
        int autoBrightness;
        // Auto brightness counts as on only when the controller reports a light sensor and the
        // mode setting is 1. A missing setting counts as off.
        if (controller.hasLightSensor) {
            try {
                if (Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode") == 1) {
                    autoBrightness = 1;
                } else {
                    autoBrightness = 0;
                }
            } catch (Settings.SettingNotFoundException e) {
                autoBrightness = 0;
            }
        } else {
            autoBrightness = 0;
        }
        int hapticFeedback = -1;
        if (autoBrightness != 0) {
            current.brightness = -1;
        } else {
            // Converts the 0 to 255 brightness setting to a percent rounded up, so 128 gives 50.2
            // and is stored as 51. Auto mode stores -1 instead.
            current.brightness = (int) Math.ceil(
                    Settings.System.getInt(context.getContentResolver(), "screen_brightness", 0) * 100.0F / 255.0F);
        }
        // Converts milliseconds to whole seconds, so 30000 gives 30. The -1 default becomes 0
        // under integer division.
        current.screenTimeout = Settings.System.getInt(context.getContentResolver(), "screen_off_timeout", -1) / 1000;
        current.vibrateSetting = ((AudioManager) context.getSystemService("audio")).getVibrateSetting(0);
        int wifiState = ((WifiHelper) SystemUtils.getWifiHelper(SystemUtils.app)).getWifiState();
        current.wifiEnabled = wifiState == 3 || wifiState == 2;
        // Bluetooth counts as enabled for the BluetoothAdapter states on (12) and turning on (11).
        // A missing adapter yields Integer.MIN_VALUE, which matches neither.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        int state;
        if (defaultAdapter != null) {
            state = defaultAdapter.getState();
        } else {
            state = Integer.MIN_VALUE;
        }
        current.bluetoothEnabled = state == 12 || state == 11;
        current.dataEnabled = AppConfig.isDataEnabled(SystemUtils.app);
        boolean autoSync = false;
        // Any exception from the sync query is ignored and leaves autoSync false. A missing haptic
        // setting likewise leaves -1, which reads as off.
        try {
            autoSync = ContentResolver.getMasterSyncAutomatically();
        } catch (Exception e) {
        }
        current.autoSync = autoSync;
        try {
            hapticFeedback = Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled");
        } catch (Settings.SettingNotFoundException e) {
        }
        current.hapticFeedback = hapticFeedback == 1;
        return current;
    }

    /**
     * 根据mode键名获取SaveMode对象
     */
    public SaveMode getMode(String model_key) {
        SaveMode mode = null;
        // Three keys map to fixed definitions. mode.sleep matches in any letter case, and the
        // other two must match exactly. Any other key is read from stored preferences, and null is
        // returned when nothing is stored.
        if (model_key.equals("mode.balance")) {
            mode = SaveMode.fromString("-1;;30;;1;;true;;false;;true;;false;;false;;balance;;mode.balance");
        } else if (model_key.equals("mode.limit")) {
            mode = SaveMode.fromString("25;;15;;2;;false;;false;;false;;false;;false;;limit;;mode.limit");
        } else if (model_key.equalsIgnoreCase("mode.sleep")) {
            mode = SaveMode.fromString("25;;30;;2;;false;;false;;false;;false;;false;;sleep;;mode.sleep");
        } else {
            String string = SettingsStore.getPrefs().getString(model_key, null);
            if (string != null) {
                mode = SaveMode.fromString(string);
            }
        }
        return mode;
    }

    /**
     * 存储相关键值对
     *
     */
    public void putSetting(String key, String value) {
        MultiProcessPrefs prefs = SettingsStore.getPrefs();
        // Local prefs are written with a synchronous commit. Otherwise the value goes through the
        // remote service, and a RemoteException drops the write without notice.
        if (prefs.isLocal) {
            SharedPreferences.Editor editor = prefs.holder.sharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        } else {
            try {
                MultiProcessPrefs.getRemoteService().setString(prefs.name, key, value);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * 应用当前模式设置
     */
    public void applyMode(SaveMode mode) {
        try {
            // Any exception from the controller is printed and swallowed, so callers cannot tell
            // whether the mode was applied.
            controller.apply(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
