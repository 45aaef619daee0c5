package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The per-trigger-key pop-up limits of the ad count limit config ("adCountLimitConfig"), which
 * AdsConfigManager.AdCountLimitLoader saves as "key_condition_configs" in the prefs file
 * "sp_mm_ad_times": each key with an object holding "max_pop_times" gets an AdFrequencyConfig.
 */
public class AdFrequencyManager {
    private static final AdFrequencyManager INSTANCE = new AdFrequencyManager();

    public final Map<String, AdFrequencyConfig> configMap = new HashMap<>();
    /** The saved config text configMap was built from. */
    private String loadedText = "";

    public static AdFrequencyManager getInstance() {
        return INSTANCE;
    }

    /** The limit for the key from the last saved config, or null when it has none. */
    public AdFrequencyConfig getConfig(String key) {
        // Read on every call, so a config saved since the last call is picked up.
        String text = PreferenceHelper.getString("key_condition_configs", "", AdFrequencyConfig.PREFS_FILE);
        // The map is rebuilt only when a newer config was saved, so its entries stay the same
        // objects between calls.
        if (!TextUtils.equals(text, loadedText)) {
            loadedText = text;
            configMap.clear();
            // An empty text leaves the map empty, so every key gets null.
            if (!TextUtils.isEmpty(text)) {
                try {
                    JSONObject json = new JSONObject(text);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String name = keys.next();
                        // A key whose value is not an object gets no limit (null).
                        JSONObject item = json.optJSONObject(name);
                        if (item != null) {
                            // A missing max_pop_times gives 0, which blocks every show for that
                            // key.
                            configMap.put(name, new AdFrequencyConfig(name, item.optInt("max_pop_times", 0)));
                        }
                    }
                } catch (JSONException e) {
                    // Only the constructor throws here, so a malformed text leaves the map empty;
                    // as loadedText already holds it, it is parsed again only after a different
                    // text is saved.
                    Logger.logException("general_ad", e);
                }
            }
        }
        return configMap.get(key);
    }
}
