/*
 * Keeps per-placement ad configuration lists in a process-wide singleton. It fills them from a
 * cached JSON copy when the instance is created and from fresh server results later, and returns
 * either one weight-chosen ad or a list with a weight-chosen ad first. parseAdsConfig merges the
 * remote-control provider's ad map with the JSON arrays, with the JSON winning per key, and
 * reports expected placements that a server result lacks. createLoadTasks builds a loader only
 * when a day has passed since that loader's last successful pull and no request of its kind is
 * running; each loader's static inRequest flag is set in buildParams and cleared in onResult. A
 * successful count-limit result tears down GeneralAdManager's running state, stores the show caps,
 * then calls startAdsWork, which rebuilds the manager from the general ad JSON after a 100 ms
 * delay.
 */
package unnamed;

import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talrobex.business.ad.AdsConfig;
import com.talrobex.function.mm.trigger.ScreenStatusReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsConfigManager {

    /**
     * Holder idiom: instance is created on first access to InstanceHolder, and JVM class
     * initialisation makes that creation happen once.
     */
    public static class InstanceHolder {
        /**
         * The constructor runs here, so the cached config is parsed the first time any code
         * touches instance.
         */
        public static final AdsConfigManager instance = new AdsConfigManager();
    }

    // 广告位名字 -> 广告配置
    public Map<String, List<AdsConfig>> adsByPosition;
    /**
     * Maps each expected placement name to a numeric id; these ids are what parseAdsConfig reports
     * for placements missing from a server result.
     */
    public Map<String, Integer> positionIds = new HashMap<>();

    /**
     * Private so that InstanceHolder.instance is the only instance.
     */
    private AdsConfigManager() {
        positionIds.put("general_banner_ad", 1);
        positionIds.put("general_pos_ad", 2);
        positionIds.put("notification_clean_result_banner", 3);
        positionIds.put("game_list_feed_banner", 4);
        positionIds.put("apk_clean_result_banner", 5);
        positionIds.put("repeat_file_result_banner", 6);
        positionIds.put("game_ingame_banner_gdt", 7);
        positionIds.put("game_reward_video", 8);
        positionIds.put("fast_trash_clean_result_banner", 9);
        positionIds.put("wx_clean_scan_banner", 10);
        positionIds.put("cooling_result_banner", 11);
        positionIds.put("cooling_chaping", 12);
        positionIds.put("game_interaction", 13);
        positionIds.put("notification_clean_chaping", 14);
        positionIds.put("deep_clean_result_banner", 15);
        positionIds.put("repeat_file_chaping", 16);
        positionIds.put("phone_boost_chaping", 17);
        positionIds.put("trash_clean_result_banner", 18);
        positionIds.put("game_interaction_video", 19);
        positionIds.put("phone_boost_scan_banner", 20);
        positionIds.put("wx_clean_chaping", 21);
        positionIds.put("tools_box_banner", 22);
        positionIds.put("cooling_scan_banner", 23);
        positionIds.put("fast_trash_clean_chaping", 24);
        positionIds.put("wx_clean_result_banner", 25);
        positionIds.put("game_open_interaction", 26);
        positionIds.put("notification_clean_scan_banner", 27);
        positionIds.put("trash_clean_scan_banner", 28);
        positionIds.put("task_reward_video", 29);
        positionIds.put("check_in_reward_video", 30);
        positionIds.put("check_in_banner", 31);
        positionIds.put("phone_boost_result_banner", 32);
        positionIds.put("task_popup_banner", 33);
        positionIds.put("game_back_banner", 34);
        positionIds.put("trash_clean_chaping", 35);
        positionIds.put("lock_screen_banner", 36);
        positionIds.put("game_list_interaction", 37);
        positionIds.put("game_reward_video_gdt", 38);


        // Restores the last server result that AdsConfigLoader.onResult cached, parsed as a
        // default config so no missing-placement event fires at startup; with nothing cached,
        // adsByPosition stays null and the getters return null or an empty list.
        String localAdsConfig = PreferenceHelper.getString("local_ldsadsconfig", "");
        if (!TextUtils.isEmpty(localAdsConfig)) {
            try {
                JSONObject json = new JSONObject(localAdsConfig);
                parseAdsConfig(json, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isDefaultCfg true means the JSON came from the local cache; false means a fresh server
     * result and turns on missing-placement tracking.
     */
    public final void parseAdsConfig(JSONObject result, boolean isDefaultCfg) {
        // ruirui 渠道优先使用远程控制下发的广告配置
        if ("ruirui".equals(ChannelUtil.getChannel())) {
            // For this channel a non-null provider config fully replaces the passed result, so the
            // cached or server JSON is then not used.
            JSONObject cfg = RemoteConfig.InstanceHolder
                    .instance.getProvider()
                    .getAdsConfig();
            if(cfg != null) {
                result = cfg;
            }
        }


        // Returns before adsByPosition is replaced, so a null input keeps the previous map.
        if(result == null) {
            return;
        }

        JSONArray ja;
        // A new map on each call: placements from an earlier parse that are absent now disappear
        // unless the provider map supplies them.
        adsByPosition = new HashMap<>();
        // 来自远程控制的广告和配置合并
        Map<String, List<AdsConfig>> remoteAdsConfig = RemoteConfig.InstanceHolder
                .instance.getProvider()
                .getAdsMap();
        if (remoteAdsConfig != null) {
            // Provider entries go in first so the put in the loop overrides them key by key.
            adsByPosition.putAll(remoteAdsConfig);
        }
        Iterator<String> iterator = result.keys();

        // 使用Map来统计缺失的广告位(非默认配置情况下)
        Map<String, Integer> leftPos = new HashMap<>();
        // leftPos starts with every known placement and shrinks as keys are seen; for a default
        // config it stays empty and nothing is reported.
        if (positionIds != null && !isDefaultCfg) {
            leftPos.putAll(positionIds);
        }

        boolean hasBanner = false;
        boolean hasPos = false;

        while (iterator.hasNext()) {
            // Keys are trimmed before being matched against placement names, removed from leftPos
            // and used for the array lookup.
            String key = iterator.next().trim();
            if (!isDefaultCfg) {
                if ("general_banner_ad".equals(key)) {
                    hasBanner = true;
                } else if ("general_pos_ad".equals(key)) {
                    hasPos = true;
                }

                // A key that is not a known placement removes nothing.
                leftPos.remove(key);
            }

            ja = result.optJSONArray(key);
            Logger.debug("ad_log", key + ": " + ja);
            // A key whose value is not an array is skipped, but it has already been counted as
            // present above.
            if (ja == null) {
                continue;
            }
            // An empty array stores nothing, so any provider entry for that key is kept.
            if (ja.length() > 0) {
                List<AdsConfig> adsConfigList = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is passed to AdsConfig as it is.
                    AdsConfig adsConfig = new AdsConfig(ja.optJSONObject(i));
                    adsConfigList.add(adsConfig);
                }
                // 来自配置请求的广告配置，会覆盖来自远程控制的广告配置
                adsByPosition.put(key, adsConfigList);
            }
        }

        if (!isDefaultCfg) {
            // The missing-placement event is sent only when at least one of the two general
            // placements is absent; if both are present, other missing placements are not
            // reported.
            if (!hasBanner || !hasPos) {
                StringBuilder leftPositionName = new StringBuilder();
                // Joins ids with a trailing underscore in HashMap order, e.g. missing ids 3 and 36
                // give "3_36_", sent as "ad_pb_3_36_".
                for (Map.Entry<String, Integer> itemEntry : leftPos.entrySet()) {
                    leftPositionName.append(itemEntry.getValue());
                    leftPositionName.append("_");
                }
                if (leftPos.size() > 0) {
                    Analytics analytics = Analytics.getInstance();
                    analytics.onEvent("pop_ad_fail", String.format("ad_pb_%s", leftPositionName.toString()));
                }
            }
        }
    }

    /**
     * Picks one valid ad by weight; returns null when the name is empty, nothing is loaded, the
     * placement list is empty, no entry passes isValid, or the random index is out of range.
     */
    public AdsConfig pickRandomAd(String pos) {
        if (TextUtils.isEmpty(pos)) {
            Logger.warn("ad_log", "getAds nodata");
            return null;
        }
        if (adsByPosition == null || adsByPosition.size() == 0) {
            return null;
        }
        List<AdsConfig> adsConfigList = adsByPosition.get(pos);
        if (SystemUtils.isEmptyCollection(adsConfigList)) {
            Logger.warn("ad_log", "getAds array empty");
            return null;
        }

        List<AdsConfig> validAdConfig = new ArrayList<>();
        for (AdsConfig item : adsConfigList) {
            if (item.isValid()) {
                validAdConfig.add(item);
            }
        }
        if (validAdConfig.isEmpty()) {
            Logger.warn("ad_log", "getAds array all invalid");
            return null;
        }

        // weights[i] lines up with validAdConfig index i, so the returned index maps straight back
        // to an entry.
        int size = validAdConfig.size();
        int[] weights = new int[size];

        for (int index = 0; index < size; index++) {
            AdsConfig item = validAdConfig.get(index);
            weights[index] = item.weight;
        }
        int randomIndex = RandomUtils.randomIndexByWeight(weights);
        // Guards against a negative or out-of-range result from randomIndexByWeight.
        if (randomIndex < 0 || randomIndex >= size) {
            Logger.warn("ad_log", "getAds random fail");
            return null;
        }

        return validAdConfig.get(randomIndex);
    }

    /**
     * Returns a copy so callers can change the list without touching the shared map; null when
     * nothing is loaded or the placement has no entries.
     */
    @Nullable
    public List<AdsConfig> getAdList(String pos) {
        if (adsByPosition == null) {
            return null;
        }
        List<AdsConfig> adsList = adsByPosition.get(pos);
        if (SystemUtils.isEmptyCollection(adsList)) {
            return null;
        }
        return new ArrayList<>(adsList);
    }

    /**
     * 距上次拉取满一天且当前没有在请求时，才创建对应的配置拉取任务
     */
    public List<LoadTask> createLoadTasks(String pos) {
        // The count-limit loader is added before the ads loader, so a list with both holds them in
        // that order.
        List<LoadTask> list = new ArrayList<>();

        // The pull timestamp is written only after a successful non-null result, so a failed or
        // empty response lets the next call create the task again.
        LoadTask limitTasks = AdCountLimitLoader.inRequest
                || SystemUtils.daysSince(PreferenceHelper.getLong("last_pull_ldsadsconfig_time_ad_limit_count", 0L)) < 1 ? null : new AdCountLimitLoader();
        if (limitTasks != null) {
            list.add(limitTasks);
        }

        // A non-empty pos becomes this loader's config key; otherwise it keeps "ldsAdsNewConfig".
        LoadTask adsTasks = AdsConfigLoader.inRequest
                || SystemUtils.daysSince(PreferenceHelper.getLong("last_pull_ldsadsconfig_time", 0L)) < 1 ? null : new AdsConfigLoader(pos);

        if(adsTasks != null) {
            list.add(adsTasks);
        }
        return list;
    }

    public List<AdsConfig> getAds(String pos) {
        // Same as the filtered overload with no filter.
        return getAds(pos, null);
    }

    /**
     * 获取流量主配置
     *
     * @param filter 通过filter对广告进行过滤。
     */
    public List<AdsConfig> getAds(String pos, Predicate<AdsConfig, Boolean> filter) {
        // These early exits return an immutable empty list while the normal path returns a new
        // ArrayList, so a caller that edits the result must allow for both.
        if (adsByPosition == null || adsByPosition.size() == 0) {
            Logger.warn("ad_log", "getAds nodata");
            return Collections.emptyList();
        }

        if (TextUtils.isEmpty(pos)) {
            Logger.warn("ad_log", "getAds nodata");
            return Collections.emptyList();
        }

        List<AdsConfig> adsConfigList = adsByPosition.get(pos);
        if (adsConfigList == null || adsConfigList.size() == 0) {
            return Collections.emptyList();
        }

        List<AdsConfig> validAdConfig = new ArrayList<>();
        for (AdsConfig item : adsConfigList) {
            // Null entries in the stored list are skipped.
            if (item == null) {
                continue;
            }
            if (item.isValid()) {
                // The filter sees only entries that already passed isValid.
                if (filter != null) {
                    if (filter.apply(item)) {
                        validAdConfig.add(item);
                    }
                } else {
                    validAdConfig.add(item);
                }
            }
        }

        // 随机
        if (validAdConfig.size() >= 2) {
            // Sorts by AdsConfigComparator, then moves one weight-chosen entry to the front while
            // the rest keep sorted order; e.g. sorted [A w1, B w3, C w0] with index 1 chosen gives
            // [B, A, C].
            Collections.sort(validAdConfig, new AdsConfigComparator());
            int size = validAdConfig.size();
            int[] weights = new int[size];

            for (int index = 0; index < size; index++) {
                AdsConfig item = validAdConfig.get(index);
                weights[index] = item.weight;
            }
            int randomIndex = RandomUtils.randomIndexByWeight(weights);
            // An out-of-range index leaves the sorted list unchanged; a single valid entry is
            // returned with no sort or random pick.
            if (randomIndex >= 0 && randomIndex < size) {
                AdsConfig item = validAdConfig.remove(randomIndex);
                validAdConfig.add(0, item);
            }
        }
        return validAdConfig;
    }

    /**
     * Posts GeneralAdManager setup to the main handler; the task does nothing if general ads are
     * disabled, no config JSON is found, or the manager is already working.
     */
    public static void startAdsWork() {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                if (RemoteConfig.InstanceHolder.instance.getProvider().isGeneralAdEnabled()) {
                    GeneralAdManager manager = GeneralAdManager.getInstance();
                    JSONObject managerObj;
                    // This channel prefers the provider's general ad config and falls back to the
                    // SystemUtils copy when it is null.
                    if ("ruirui".equals(ChannelUtil.getChannel())) {
                        managerObj = RemoteConfig.InstanceHolder.instance.getProvider().getGeneralAdConfig();
                        if (managerObj == null) {
                            managerObj = SystemUtils.getGeneralAdConfig();
                        }
                    } else {
                        managerObj = SystemUtils.getGeneralAdConfig();
                    }
                    // working is set before parsing so a second run returns early;
                    // AdCountLimitLoader.onResult clears it just before calling startAdsWork
                    // again.
                    if (managerObj != null && !manager.working) {
                        manager.working = true;
                        // The show receiver is registered only for sub channels, matching the
                        // unregister in AdCountLimitLoader.onResult.
                        if (SystemUtils.isSubChannel()) {
                            Logger.debug("general_ad", "registerReceiver subChannel");
                            IntentFilter filter = new IntentFilter("action_general_ad_show");
                            SystemUtils.app.registerReceiver(manager.showReceiver, filter);
                        }
                        Logger.debug("general_ad", "startWork");
                        manager.effectiveTime = managerObj.optLong("effective_time", 0L);
                        manager.lockScreenShowAppName = managerObj.optBoolean("lock_screen_show_app_name", false);
                        manager.popAdShowAppName = managerObj.optBoolean("pop_ad_show_app_name", false);
                        managerObj.optInt("move_to_front", 0);
                        Iterator<String> iterator = managerObj.keys();
                        List<String> autoPauseTriggers = null;
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // 远程控制已处理的广告位不再重复处理
                            if (RemoteConfig.InstanceHolder.instance.getProvider().handleGeneralAdConfig(key, managerObj.optJSONObject(key))) {
                                continue;
                            }
                            // Scalar settings were read above, and splash_ad and result_back_ad
                            // are not placements for handleAdConfig; their show caps are stored by
                            // AdCountLimitLoader.
                            switch (key) {
                                case "effective_time":
                                case "lock_screen_show_app_name":
                                case "pop_ad_show_app_name":
                                case "move_to_front":
                                case "result_back_ad":
                                case "splash_ad":
                                    continue;
                                // A missing or non-array value leaves autoPauseTriggers null,
                                // which keeps auto pause off for this run.
                                case "auto_pause_triggers": {
                                    JSONArray triggerArray = managerObj.optJSONArray("auto_pause_triggers");
                                    if (triggerArray != null) {
                                        int length = triggerArray.length();
                                        List<String> triggers = new ArrayList<>(length);
                                        for (int i = 0; i < length; i++) {
                                            triggers.add(triggerArray.optString(i));
                                        }
                                        autoPauseTriggers = triggers;
                                    }
                                    continue;
                                }
                                default:
                                    // Every other key is treated as an ad placement; a non-object
                                    // value passes a null config.
                                    manager.handleAdConfig(key, managerObj.optJSONObject(key));
                                    continue;
                            }
                        }
                        // After all placements, a final call with this fixed key and a null config
                        // runs only if at least one ad item was registered.
                        if (!manager.adItems.isEmpty()) {
                            manager.handleAdConfig("post_trigger_key", null);
                        }
                        // Triggers are appended to the existing set; AdCountLimitLoader.onResult
                        // clears the set before each restart, so entries do not pile up across
                        // runs.
                        if (autoPauseTriggers != null && !autoPauseTriggers.isEmpty()) {
                            AutoPauseTrigger pauseTrigger = manager.autoPauseTrigger;
                            Logger.warn("general_ad", "warning enable auto pause triggers");
                            pauseTrigger.triggers.addAll(autoPauseTriggers);
                            pauseTrigger.paused = false;
                            pauseTrigger.resumePending = false;
                            ScreenStatusReceiver.addListener(pauseTrigger);
                        }
                    }
                }
            }
        };
        // MainHandler.handler runs the setup on its own thread after 100 ms rather than inside the
        // caller.
        MainHandler.handler.postDelayed(action, 100L);
    }

    /**
     * Requests the placement-to-ads JSON; a successful non-null result is timestamped, parsed as a
     * server config, then cached for the next start.
     */
    public static class AdsConfigLoader extends ConfigLoader {

        public String configKey = "ldsAdsNewConfig";
        /**
         * Static, so the flag is shared by every instance and createLoadTasks skips this loader
         * while any request of this type is running.
         */
        public static boolean inRequest;

        public AdsConfigLoader(String posName) {
            if (!TextUtils.isEmpty(posName)) {
                configKey = posName;
            }
        }

        @Override
        public JSONObject buildParams() {
            Analytics.getInstance().onEvent("pop_ad_fail", "ad_config_try_load");
            // Set when the request parameters are built; only onResult clears it, so if no result
            // ever arrives createLoadTasks keeps skipping this loader.
            inRequest = true;
            JSONObject params = new JSONObject();
            try {
                // A failure here is only printed and the params go out without the ROM version.
                params.put("rom_version", SystemUtils.sharedConfig.getRomVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return params;
        }

        @Override
        public String getConfigKey() {
            return this.configKey;
        }

        @Override
        public boolean onResult(boolean isSuc, JSONObject result) {
            inRequest = false;

            if (isSuc) {
                if (result != null) {
                    PreferenceHelper.putLong("last_pull_ldsadsconfig_time",
                            System.currentTimeMillis(), null);
                    // Parsed with false so expected placements missing from this result are
                    // reported.
                    InstanceHolder.instance.parseAdsConfig(result, false);
                    // Cached after parsing; the constructor reads this string on the next start.
                    PreferenceHelper.putString("local_ldsadsconfig", result.toString(), null);
                    Analytics.getInstance().onEvent("pop_ad_fail", "ad_config_load_suc");
                } else {
                    Analytics.getInstance().onEvent("pop_ad_fail", "ad_config_result_null");
                }
            } else {
                Analytics.getInstance().onEvent("pop_ad_fail", "ad_config_load_fail");
            }
            // Returns true on every path, success or failure.
            return true;
        }
    }

    /**
     * Requests ad count limits; on a successful non-null result it stops GeneralAdManager
     * completely, stores the show caps, and starts the manager again.
     */
    public static class AdCountLimitLoader extends ConfigLoader {

        public static boolean inRequest;

        @Override
        public JSONObject buildParams() {
            inRequest = true;
            Analytics.getInstance().onEvent("pop_ad_fail", "ad_count_limit_try_load");
            return new JSONObject();
        }

        @Override
        public String getConfigKey() {
            return "adCountLimitConfig";
        }

        @Override
        public boolean onResult(boolean isSuc, JSONObject result) {
            inRequest = false;

            Logger.debug("ad_log", "adCountLimitConfig, " + isSuc + ", " + result);
            if (isSuc) {
                if (result != null) {
                    GeneralAdManager gadManager = GeneralAdManager.getInstance();
                    // Every ad item is released and removed through the iterator so the map can be
                    // changed during the loop.
                    Iterator<Map.Entry<String, AdItem>> iterator = gadManager.adItems.entrySet().iterator();
                    boolean onRelease = false;
                    while (iterator.hasNext()) {
                        Map.Entry<String, AdItem> entry = iterator.next();
                        AdItem adItem = entry.getValue();
                        adItem.release();
                        iterator.remove();

                        onRelease = true;
                    }

                    if (SystemUtils.isSubChannel()) {
                        Logger.debug("general_ad", "unRegisterReceiver subChannel");
                        // unregisterReceiver throws when the receiver is not registered, so any
                        // exception is ignored.
                        try {
                            SystemUtils.app.unregisterReceiver(gadManager.showReceiver);
                        } catch (Exception ignore) {
                        }
                    }

                    // Cleared so that startAdsWork, called at the end, can configure the manager
                    // again.
                    gadManager.working = false;
                    if (onRelease) {
                        Logger.debug("general_ad", "stopWork");
                    }
                    AutoPauseTrigger pauseTrigger = gadManager.autoPauseTrigger;
                    Logger.warn("general_ad", "warning disable auto pause triggers");
                    pauseTrigger.triggers.clear();
                    pauseTrigger.paused = false;
                    pauseTrigger.resumePending = false;
                    ScreenStatusReceiver.removeListener(pauseTrigger);

                    JSONObject splashCfg = result.optJSONObject("splash_ad");
                    if (splashCfg != null) {
                        // The splash cap is stored as it is, negatives included, while the
                        // result_back_ad cap below is clamped to 0; e.g. -1 stores -1 here but 0
                        // there, and both send the not-valid event.
                        int maxShowCount = splashCfg.optInt("max_pop_times", 0);
                        PreferenceHelper.putInt("max_splash_ad_count_key", maxShowCount, "sp_mm_ad_times");
                        if (maxShowCount <= 0) {
                            Analytics analytics = Analytics.getInstance();
                            analytics.onEvent("pop_ad_fail", String.format("ad_not_valid_%s", "splash_ad"));
                        }
                    }

                    JSONObject resultCfg = result.optJSONObject("result_back_ad");
                    if (resultCfg != null) {
                        int commmonCount = resultCfg.optInt("max_pop_times", 0);
                        PreferenceHelper.putInt("max_common_ad_count_key", commmonCount < 0 ? 0 : commmonCount, "sp_mm_ad_times");
                        if (commmonCount <= 0) {
                            Analytics analytics = Analytics.getInstance();
                            analytics.onEvent("pop_ad_fail", String.format("ad_not_valid_%s", "result_back_ad"));
                        }
                    }

                    // The whole result is kept under this key in the same preference file as the
                    // caps.
                    PreferenceHelper.putString("key_condition_configs", result.toString(), "sp_mm_ad_times");

                    PreferenceHelper.putLong("last_pull_ldsadsconfig_time_ad_limit_count",
                            System.currentTimeMillis(), null);
                    // Restarts general ads only after the teardown above, so it starts from an
                    // empty item map and a cleared trigger set.
                    AdsConfigManager.startAdsWork();
                    Analytics.getInstance().onEvent("pop_ad_fail", "ad_count_limit_load_suc");
                } else {
                    Analytics.getInstance().onEvent("pop_ad_fail", "ad_count_limit_config_result_null");
                }
            } else {
                Analytics.getInstance().onEvent("pop_ad_fail", "ad_count_limit_config_load_fail");
            }
            return true;
        }
    }
}
