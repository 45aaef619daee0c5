package com.talrobex.battery.business.model;

/**
 * A power-saving mode: the settings it sets. Brightness is a percent, -1 for auto; screen timeout
 * in seconds; ringer mode as AudioManager's. Stored as
 * "brightness;;timeout;;ringer;;wifi;;bluetooth;;data;;sync;;vibrate;;name;;key".
 */
public class SaveMode {
    public String name;
    public String key;
    public int brightness;
    public boolean autoBrightness;
    public int screenTimeout;
    public int ringerMode;
    public int vibrateSetting;
    public boolean wifiEnabled;
    public boolean bluetoothEnabled;
    public boolean dataEnabled;
    public boolean autoSync;
    public boolean vibrateEnabled;
    public boolean hapticFeedback;

    /** The mode stored in the string, or null when the string is not one. */
    public static SaveMode fromString(String text) {
        // The text must not be null. String.split drops trailing empty pieces, so a string whose
        // key is empty gives 9 parts and is rejected.
        String[] parts = text.split(";;");
        // Ten parts are needed, indexes 0 to 9; any parts after the key are ignored.
        if (parts.length < 10) {
            return null;
        }
        SaveMode mode = new SaveMode();
        try {
            mode.brightness = Integer.parseInt(parts[0]);
            mode.screenTimeout = Integer.parseInt(parts[1]);
            // One non-numeric number rejects the whole mode rather than leaving a field at 0.
            mode.ringerMode = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return null;
        }
        // Brightness -1 means auto; the brightness value stays -1 in that case.
        mode.autoBrightness = mode.brightness == -1;
        // Anything but "true" (in any case) reads as false, so these fields never reject a string.
        mode.wifiEnabled = Boolean.parseBoolean(parts[3]);
        mode.bluetoothEnabled = Boolean.parseBoolean(parts[4]);
        mode.dataEnabled = Boolean.parseBoolean(parts[5]);
        mode.autoSync = Boolean.parseBoolean(parts[6]);
        mode.vibrateEnabled = Boolean.parseBoolean(parts[7]);
        mode.name = parts[8];
        mode.key = parts[9];
        return mode;
    }
}
