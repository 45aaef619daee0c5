package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrobex.battery.business.ad.GeneralAdActivity;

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
            onTrigger(key);
        }
    };
    /** The system events behind the trigger keys; registered once, it reads adItems on each event. */
    public final BroadcastReceiver triggerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = triggerKeyOf(intent);
            if (key != null) {
                onTrigger(key);
            }
        }
    };
    public boolean triggerReceiverRegistered;

    /** Registers the trigger key with its config object (null for "post_trigger_key"). */
    public void handleAdConfig(String key, JSONObject config) {
        AdItem item = new AdItem(key, config);
        adItems.put(key, item);
        item.loadBannerViews();
        // "post_trigger_key" comes last, after every trigger key of the config.
        if ("post_trigger_key".equals(key) && !triggerReceiverRegistered) {
            triggerReceiverRegistered = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_BATTERY_LOW);
            SystemUtils.app.registerReceiver(triggerReceiver, filter);
            IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            packageFilter.addDataScheme("package");
            SystemUtils.app.registerReceiver(triggerReceiver, packageFilter);
        }
    }

    /** The trigger key a system event stands for, or null. */
    public static String triggerKeyOf(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            return "unlock_key";
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            return "homekey".equals(intent.getStringExtra("reason")) ? "home_key" : null;
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager manager = (ConnectivityManager) SystemUtils.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi_key" : null;
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            return "charge_pop_key";
        } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            return "low_power_key";
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            return intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) ? null : "install_key";
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            return intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) ? null : "uninstall_key";
        }
        return null;
    }

    /**
     * Opens the trigger key's ad page when the key is configured and none of the checks stops it:
     * the key paused while the screen is off, the config not yet in effect, the lock page up,
     * today's pop-ups used up, or another trigger page showing. Returns whether the page opened.
     */
    public boolean onTrigger(String key) {
        AdItem item = key == null ? null : adItems.get(key);
        if (!working || item == null) {
            return false;
        }
        String reason = null;
        AdFrequencyConfig limit = AdFrequencyManager.getInstance().getConfig(key);
        if (autoPauseTrigger.paused && autoPauseTrigger.triggers.contains(key)) {
            reason = "paused";
        } else if (System.currentTimeMillis() < effectiveTime) {
            reason = "not_effective";
        } else if (item.lockPageShowing) {
            reason = "lock_page";
        } else if (limit == null || !limit.canShow()) {
            reason = "limit";
        } else if (DeviceAdHelper.isTopActivityTriggered()) {
            reason = "showing";
        }
        if (reason != null) {
            DeviceAdHelper.logAdCheckFail(key, reason, true, false);
            return false;
        }
        DeviceAdHelper.reportEvent(key, "adpop_start");
        SystemUtils.app.startActivity(GeneralAdActivity.createIntent(SystemUtils.app, key));
        return true;
    }

    public AdItem getItem(String key) {
        return adItems.get(key);
    }
}
