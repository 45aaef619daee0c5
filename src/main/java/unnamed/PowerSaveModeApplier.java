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
        // Checks once at construction whether the device has a light sensor.
        SensorManager manager = (SensorManager) SystemUtils.app.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_LIGHT);
        hasLightSensor = (sensors != null && sensors.size() > 0);
    }

    public void apply(SaveMode mode) {
        // A null mode leaves every setting unchanged.
        if(mode == null) {
            return;
        }
        CacheApi cacheApi = SystemUtils.getCacheManager(SystemUtils.app);
        // Auto brightness is set only when the cache manager is not restricted; the other settings
        // are always applied.
        if(!((CacheApiImpl) SystemUtils.getCacheManager(SystemUtils.app)).isRestricted()) {
            ((CacheApiImpl) cacheApi).settings.setAutoBrightness(mode.autoBrightness);
        }
        CacheApiImpl cacheApiImpl = (CacheApiImpl) cacheApi;
        cacheApiImpl.settings.setScreenTimeout(mode.screenTimeout);
        cacheApiImpl.settings.setBrightness(mode.brightness);
        cacheApiImpl.settings.setRingerMode(mode.ringerMode);
        cacheApiImpl.settings.setWifiEnabled(mode.wifiEnabled);
        cacheApiImpl.settings.setBluetoothEnabled(mode.bluetoothEnabled);
        cacheApiImpl.settings.setVibrateEnabled(mode.vibrateEnabled);
        boolean autoSync = mode.autoSync;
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
