/*
 * Applies a SaveMode's fields to system settings through the SettingsApiImpl obtained from
 * SystemUtils, and applies the master auto-sync flag through ContentResolver. The constructor
 * records whether the device has a light sensor.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.talrobex.battery.business.model.SaveMode;

import java.util.List;

public class PowerSaveModeApplier {
    public boolean hasLightSensor;

    public PowerSaveModeApplier() {
        SensorManager manager = (SensorManager) SystemUtils.app.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_LIGHT);
        hasLightSensor = (sensors != null && sensors.size() > 0);
    }

    public void apply(SaveMode mode) {
        // A null mode changes nothing.
        if(mode == null) {
            return;
        }
        // The API returned here must be a SettingsApiImpl, since every setting is reached through
        // that cast.
        SettingsApi settingsApi = SystemUtils.getSettingsApi(SystemUtils.app);
        // Auto brightness is set only when the settings API is not restricted; the other settings
        // are always applied.
        if(!((SettingsApiImpl) SystemUtils.getSettingsApi(SystemUtils.app)).isRestricted()) {
            ((SettingsApiImpl) settingsApi).settings.setAutoBrightness(mode.autoBrightness);
        }
        SettingsApiImpl settingsApiImpl = (SettingsApiImpl) settingsApi;
        settingsApiImpl.settings.setScreenTimeout(mode.screenTimeout);
        settingsApiImpl.settings.setBrightness(mode.brightness);
        settingsApiImpl.settings.setRingerMode(mode.ringerMode);
        settingsApiImpl.settings.setWifiEnabled(mode.wifiEnabled);
        settingsApiImpl.settings.setBluetoothEnabled(mode.bluetoothEnabled);
        settingsApiImpl.settings.setVibrateEnabled(mode.vibrateEnabled);
        boolean autoSync = mode.autoSync;
        // Worked cases: false is always written; true is written only when sync is currently off
        // and skipped when it is already on. Any exception from the sync calls is printed, and the
        // settings applied above stay in place.
        try {
            // 仅在需要变更时才设置自动同步
            if (!autoSync || !ContentResolver.getMasterSyncAutomatically()) {
                ContentResolver.setMasterSyncAutomatically(autoSync);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
