package unnamed;

import com.talrobex.battery.business.model.SaveMode;

/**
 * Applies save modes on a device without auto brightness: an auto-brightness mode gets a fixed
 * brightness instead.
 */
public class NoAutoBrightnessApplier extends PowerSaveModeApplier {
    public static final int FALLBACK_BRIGHTNESS = 50;

    @Override
    public void apply(SaveMode mode) {
        // -1 brightness marks auto brightness; the mode passed in is changed in place, e.g. -1
        // becomes 50 with auto off.
        if (mode != null && mode.brightness == -1) {
            mode.autoBrightness = false;
            mode.brightness = FALLBACK_BRIGHTNESS;
        }
        super.apply(mode);
    }
}
