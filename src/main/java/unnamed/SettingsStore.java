package unnamed;

/**
 * The prefs file holding the user's own save modes.
 */
public class SettingsStore {
    public static MultiProcessPrefs prefs;

    /**
     * Synchronized so concurrent first calls share one lazily created instance.
     */
    public static synchronized MultiProcessPrefs getPrefs() {
        if (prefs == null) {
            prefs = new MultiProcessPrefs("save_mode_settings");
        }
        return prefs;
    }
}
