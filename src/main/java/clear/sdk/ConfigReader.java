package clear.sdk;

import android.content.Context;

/**
 * The engine's cloud config, in the preferences file clear_sdk_config as "SECTION.KEY" = value.
 */
public class ConfigReader {
    public final Context context;

    public ConfigReader(Context context) {
        this.context = context;
    }

    /** The value, or null when it was never set. */
    public String getValue(String section, String key) {
        // Example: section "scan" and key "depth" read the preference "scan.depth".
        return context.getSharedPreferences("clear_sdk_config", Context.MODE_PRIVATE).getString(section + "." + key, null);
    }
}
