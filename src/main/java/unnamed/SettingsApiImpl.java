package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import com.talrobex.battery.util.Util;

/**
 * Writes the system settings the save modes change. Restricted while the user has not let the
 * app write system settings.
 */
public class SettingsApiImpl implements SettingsApi {
    public final Context context;
    public final SettingsWriter settings;

    public SettingsApiImpl(Context context) {
        // The application context, so holding it does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.settings = new SettingsWriter();
    }

    public boolean isRestricted() {
        // Settings.System writes need the write-settings grant; without it the puts throw a
        // SecurityException.
        return !Util.isHaveWritingPermission();
    }

    /** The setters, one per setting. */
    public class SettingsWriter {

        public void setAutoBrightness(boolean auto) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }

        /** A percent, or -1 for auto brightness. */
        public void setBrightness(int percent) {
            ContentResolver resolver = context.getContentResolver();
            if (percent == -1) {
                // -1 switches to auto and leaves the manual level untouched.
                setAutoBrightness(true);
                return;
            }
            // Manual mode first; otherwise auto brightness would keep overriding the level.
            setAutoBrightness(false);
            // Percent to the 0–255 scale with integer division: 50 gives 127, 100 gives 255.
            // Values outside 0–100 are not clamped.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, percent * 255 / 100);
        }

        /** In seconds. */
        public void setScreenTimeout(int seconds) {
            // The setting is in ms: 30 s becomes 30000.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000);
        }

        public void setRingerMode(int ringerMode) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
        }

        public void setWifiEnabled(boolean enabled) {
            SystemUtils.getWifiHelper(context).setWifiEnabled(enabled);
        }

        public void setBluetoothEnabled(boolean enabled) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Null on devices without Bluetooth; nothing happens then.
            if (adapter == null) {
                return;
            }
            if (enabled) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }

        public void setVibrateEnabled(boolean enabled) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, enabled ? 1 : 0);
        }
    }
}
