package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The general ("trigger") ads: one AdItem per trigger key of the general-ad config, set up by
 * AdsConfigManager.startAdsWork and torn down when a new ad count limit config arrives.
 */
public class GeneralAdManager {
    private static final GeneralAdManager INSTANCE = new GeneralAdManager();

    public static GeneralAdManager getInstance() {
        return INSTANCE;
    }

    public boolean working;
    /** From "effective_time" of the config. */
    public long effectiveTime;
    public boolean lockScreenShowAppName;
    public boolean popAdShowAppName;
    public final Map<String, AdItem> adItems = new LinkedHashMap<>();
    public final AutoPauseTrigger autoPauseTrigger = new AutoPauseTrigger();
    /** On sub channels, "action_general_ad_show" names (extra "extra_trigger_type") a trigger. */
    public final BroadcastReceiver showReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("extra_trigger_type");
            Logger.debug("general_ad", "show request " + key + ", item " + adItems.get(key));
        }
    };

    /** Registers the trigger key with its config object (null for "post_trigger_key"). */
    public void handleAdConfig(String key, JSONObject config) {
        adItems.put(key, new AdItem(key, config));
    }

    public AdItem getItem(String key) {
        return adItems.get(key);
    }
}
