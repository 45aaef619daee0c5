package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import com.talrobex.battery.business.model.SaveMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerSaveModeManagerTest {

    @Test
    public void currentModeReadsBrightnessPercentAndTimeoutSeconds() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Brightness mode 0 is manual, so the stored brightness value is what gets read.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        SaveMode mode = PowerSaveModeManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentMode();
        // The raw 0–255 brightness becomes a percent: 128 of 255 reads as 51, not a truncated 50.
        // The timeout goes from ms to s: 30000 gives 30.
        assertEquals(51, mode.brightness);
        assertEquals(30, mode.screenTimeout);
    }

    @Test
    public void builtInModesAndUnknownKeys() {
        PowerSaveModeManager manager = PowerSaveModeManager.getInstance(RuntimeEnvironment.getApplication());
        SaveMode balance = manager.getMode("mode.balance");
        assertEquals(-1, balance.brightness);
        assertTrue(balance.autoBrightness);
        assertEquals(30, balance.screenTimeout);
        assertTrue(balance.wifiEnabled);
        assertFalse(balance.bluetoothEnabled);
        // Mode keys match regardless of case.
        SaveMode sleep = manager.getMode("MODE.SLEEP");
        assertEquals(25, sleep.brightness);
        assertEquals("sleep", sleep.name);
        // An unknown key gives null, not a fallback mode.
        assertNull(manager.getMode("mode.unknown"));
    }
}
