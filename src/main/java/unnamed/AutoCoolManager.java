/*
 * Runs temperature-triggered cooling on a timer and reports the outcome as a toast.
 * scheduleAutoCooling starts one Timer. Every five minutes it checks that the switch preference is
 * on, that privacy is accepted or test mode is set, and that battery temperature has reached the
 * configured threshold. It then builds an exclusion list from the loadApps flags, ignoredPackages
 * and the launcher packages and hands it to CoolingManager. cooldownCallback receives the result:
 * with the screen on it may show a toast at once, and otherwise it parks the size and count in the
 * pending fields. ScreenOnReceiver, registered in the constructor, shows and clears that parked
 * result at the next screen-on unless isCooling is set.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrobex.battery.application.BatteryApplication;
import com.superpower.good.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AutoCoolManager {

    public static AutoCoolManager instance;

    /**
     * Creates the shared instance lazily on the first call. Each construction registers another
     * screen-on receiver with the application context.
     */
    public static AutoCoolManager getInstance() {
        if (instance == null) {
            instance = new AutoCoolManager();
        }
        return instance;
    }

    /**
     * Set once by scheduleAutoCooling; while it is non-null, later schedule calls add no second
     * timer.
     */
    public Timer coolingTimer = null;
    /**
     * Last result of loadApps, already sorted. The timer task loads it lazily when it is empty and
     * reads each item's ignored flag.
     */
    public List<AppItem> apps = new ArrayList<AppItem>();
    /**
     * Packages that loadApps classes as system apps or whose label equals the package name. It is
     * cleared at the start of each loadApps call and added in full to every exclusion list.
     */
    public List<String> ignoredPackages = new ArrayList<String>();

    // SDK 26 以前的 pending 属性表示一次后台清理的文件大小
    public long pendingCacheSize = 0;

    // SDK 26 以后没办法获取文件大小，所以使用清理app的个数
    public int pendingAppCount = 0;

    /**
     * True from the moment a timer run starts cooling until onCoolingResult runs; while it is
     * true, screen-on does not show a pending result.
     */
    public boolean isCooling = false;

    public AutoCoolManager() {
        // 监听亮屏，冷却完成后的结果弹框要等亮屏后展示
        // ACTION_SCREEN_ON 表示用户解锁设备或屏幕亮起
        IntentFilter freeFilter = new IntentFilter();
        freeFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Field initializers run before this body, so screenReceiver is already built here even
        // though it is declared below.
        SystemUtils.app.registerReceiver(screenReceiver, freeFilter);
    }

    public ScreenOnReceiver screenReceiver = new ScreenOnReceiver();

    /**
     * 屏幕状态改变时的广播接收器
     */
    public class ScreenOnReceiver extends BroadcastReceiver {

        /**
         * Action of the most recent broadcast; it is only read inside onReceive.
         */
        public String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            // 亮屏
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                // 冷却进行中时不展示结果
                boolean showCoolResult = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showCoolResult = pendingAppCount > 0 && !isCooling;
                } else {
                    showCoolResult = pendingCacheSize > 0 && !isCooling;
                }

                if (showCoolResult) {
                    // pendingCacheSize is passed even on SDK 26+, where showCoolResult does not
                    // use it. Both pending fields are then zeroed so the same result is shown only
                    // once.
                    showCoolResult(pendingCacheSize);
                    pendingCacheSize = 0;
                    pendingAppCount = 0;
                }
            }
        }
    }

    // 清理结果变更监听
    public CoolingManager.Callback cooldownCallback = new CoolingManager.Callback() {
        // 只关注拿到的清理结果，如果结果满足要求，就弹出提示让用户知道
        @Override
        public void onScanStart() {
        }

        @Override
        public void onCoolingResult(long size, int num) {
            // 使用 PowerManager 检测是否亮屏
            PowerManager pm = (PowerManager) SystemUtils.app.getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = false;
            if (pm != null) {
                // If the power service is missing, the result is treated as screen off and parked
                // for the receiver.
                isScreenOn = pm.isScreenOn();
            }
            Logger.debug("AutoCool", "Auto Cooling result size=" + size + " num=" + num);
            if (isScreenOn) {
                // SDK 26+，查看清理的 app 个数是否大于 0
                // SDK 26-，查看清理的大小是否大于 0
                boolean showCoolResult = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showCoolResult = (num > 0);
                } else {
                    // Before SDK 26 both a positive size and a positive count are needed; for
                    // example, size 0 with num 3 shows nothing and is not parked.
                    showCoolResult = (size > 0 && num > 0);
                }
                if (showCoolResult) {
                    showCoolResult(size);
                }
            } else {
                // Overwrites any result still pending from an earlier run, so only the latest run
                // is shown at screen-on.
                pendingCacheSize = size;
                pendingAppCount = num;
            }
            // Cleared after either branch, so the next screen-on can show the parked result.
            isCooling = false;
        }
    };

    // 以 toast 的方式弹出提示信息
    public void showCoolResult(long size) {
        float curTmp = PowerUtils.getBatteryTemperature();
        String content;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            content = String.format(
                    SystemUtils.app.getString(R.string.auto_cooling_show_result_oreo),
                    (int)curTmp
            );
        } else {
            // Converts bytes to MiB and truncates: 52428800 bytes gives 50.0, which shows as 50.
            double sizeM = size * 1.0 / 1024 / 1024;
            content = String.format(
                    SystemUtils.app.getString(R.string.auto_cooling_show_result),
                    (int) sizeM,
                    (int) curTmp
            );
        }

        Toast ts = new Toast(SystemUtils.app);
        View toastContentView = View.inflate(SystemUtils.app, R.layout.layout_auto_cooling_toast,
                null);
        ts.setView(toastContentView);
        ts.setGravity(Gravity.TOP, 0, 0);
        // A vertical margin of 0.1 moves the top-gravity toast down by a tenth of the available
        // height.
        ts.setMargin(0, 0.1f);
        ts.setDuration(Toast.LENGTH_LONG);
        TextView toastMsg = (TextView) toastContentView.findViewById(R.id.toast_msg);
        toastMsg.setText(content);

        SystemUtils.hookToastHandler(ts);
        ts.show();
    }

    /**
     * 5分钟执行一次冷却，默认阈值35度
     */
    public void scheduleAutoCooling() {
        // 是否开启功能
        boolean isSet = PreferenceHelper.getBoolean("auto_cooling_threshold_switch", false);
        if (!isSet) {
            return;
        }
        if (coolingTimer == null) {
            coolingTimer = new Timer();
            // The first run comes after 300000 ms (5 minutes) and then repeats at that period. The
            // switch is checked again inside each run because nothing in this class cancels the
            // timer.
            coolingTimer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            // 是否开启功能
                            boolean isSet = PreferenceHelper.getBoolean("auto_cooling_threshold_switch", false);
                            if (!isSet) {
                                return;
                            }

                            // 未同意隐私协议且非测试模式时不执行
                            if (!BatteryApplication.isPrivacyAccepted()) {
                                Analytics analytics = Analytics.getInstance();
                                if (!AnalyticsConfig.testMode) {
                                    return;
                                }
                            }

                            // 获取用户配置的温度，默认为 35 度
                            int tempThreshold = PreferenceHelper.getInt("auto_cooling_threshold_value", 35);
                            // 检查当前的温度是否大于用户配置的值
                            int curTemperature = (int) PowerUtils.getBatteryTemperature();
                            if (curTemperature >= tempThreshold) {
                                // Set before startCooling; onCoolingResult is the only place in
                                // this class that clears it.
                                isCooling = true;
                                Logger.debug("AutoCool", "Temp threshold cooling current=" + curTemperature + " thrshold" + "=" + tempThreshold);
                                // 阈值冷却
                                String cur = PreferenceHelper.getString("last_send_auto_cooling_day", "");
                                Date now = new Date();
                                Calendar curCal = Calendar.getInstance();
                                curCal.setTime(now);
                                curCal.set(Calendar.HOUR, 0);
                                curCal.set(Calendar.MINUTE, 0);
                                curCal.set(Calendar.SECOND, 0);
                                now = curCal.getTime();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String today = sdf.format(now);
                                // Stores today's date string under last_send_auto_cooling_day only
                                // when it differs from the stored value.
                                if (!today.equals(cur)) {
                                    PreferenceHelper.putString("last_send_auto_cooling_day", today, null);
                                }

                                // 准备忽略列表
                                ArrayList<String> list = new ArrayList<>();
                                // 需要先加载一下 app 列表，这样，排除列表才会更新出来
                                if (apps.isEmpty()) {
                                    loadApps();
                                }
                                // Items marked ignored are excluded, whether the flag came from a
                                // stored choice or from the default list.
                                for (AppItem item : apps) {
                                    //添加忽略列表
                                    if (item.ignored) {
                                        list.add(item.packageName);
                                    }
                                }
                                // ignoredPackages is refreshed only by loadApps, and duplicates
                                // against the items above are not filtered here.
                                list.addAll(ignoredPackages);

                                // 获取当前的桌面列表
                                ArrayList<String> homeList = new ArrayList<>();
                                try {
                                    PackageManager localPackageManager = SystemUtils.app.getPackageManager();
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    // MATCH_DEFAULT_ONLY limits the results to activities that can
                                    // take the home intent as the default.
                                    List localList = localPackageManager.queryIntentActivities(intent,
                                            PackageManager.MATCH_DEFAULT_ONLY);
                                    Iterator localIterator = localList.iterator();
                                    while (localIterator.hasNext()) {
                                        ResolveInfo localResolveInfo = (ResolveInfo) localIterator.next();
                                        String localResult = localResolveInfo.activityInfo.packageName;
                                        homeList.add(localResult);
                                    }
                                } catch (Throwable e) {
                                    // A failure here only drops the launcher exclusions; the
                                    // cooling run still goes ahead.
                                    Logger.error("AutoCool", e);
                                }
                                for (String home : homeList) {
                                    // 桌面也不清理，避免重复添加
                                    if (!list.contains(home)) {
                                        list.add(home);
                                    }
                                }

                                // 发送清理命令
                                CoolingManager.getInstance().startCooling(
                                        cooldownCallback,
                                        list
                                );
                            }
                        }
                    },
                    60 * 5 * 1000,
                    60 * 5 * 1000
            );
        }
    }

    /**
     * Sorts installed packages into ignoredPackages or the result, skipping this app. Stored and
     * default ignore flags are then merged in, pruned to the apps in the result, saved (unless
     * listing the packages failed), and the result is sorted.
     */
    public List<AppItem> loadApps() {
        ignoredPackages.clear();
        // 获取已安装的 app
        List<AppItem> result = new ArrayList<>();
        List<PackageInfo> packageInfos = null;
        try {
            packageInfos = SystemUtils.app.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            // If listing packages fails, the result is empty and the stored ignore list is kept
            // as it is (nothing is saved below).
            packageInfos = null;
        }
        if (packageInfos != null) {
            for (PackageInfo pk : packageInfos) {
                String name = null;
                PackageManager pm = SystemUtils.app.getPackageManager();
                try {
                    // If the label lookup fails, name stays null, and the package then counts as
                    // having a label that differs from its package name.
                    name = pm.getApplicationLabel(pm.getApplicationInfo(pk.packageName, PackageManager.GET_META_DATA)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // 判断是否为系统 app
                String pkgName = pk.packageName;
                boolean isSystem = false;
                try {
                    PackageInfo pInfo = SystemUtils.app.getPackageManager().getPackageInfo(pkgName, 0);
                    // Preinstalled system apps and updated system apps both count as system.
                    if((pInfo.applicationInfo.flags &ApplicationInfo.FLAG_SYSTEM) != 0||
                            (pInfo.applicationInfo.flags &ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0){
                        isSystem = true;
                    }
                    else{
                        isSystem = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A package whose visible label is just its package name is handled like a system
                // app.
                if (isSystem || (name != null && name.equals(pk.packageName))) {
                    ignoredPackages.add(pk.packageName);
                } else {
                    // 过滤本应用
                    if (pk.packageName.equals(SystemUtils.app.getPackageName())) {
                        continue;
                    }
                    AppItem aInfo = new AppItem(pk.packageName, false);
                    PackageManager pkm = SystemUtils.app.getPackageManager();
                    try {
                        ApplicationInfo appInfo = pkm.getApplicationInfo(aInfo.packageName, 0);
                        aInfo.icon = appInfo.loadIcon(pkm);
                        // cacheSize holds the byte length of the APK at publicSourceDir, which is
                        // what compareTo sorts by; it stays 0 when the lookup fails.
                        aInfo.cacheSize = new File(appInfo.publicSourceDir).length();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    aInfo.label = name;
                    result.add(aInfo);
                }
            }
        }

        // 获取用户配置忽略的 app 列表
        String json = PreferenceHelper.readString("auto_cooling_ignore_list");
        List<AppItem> ignoredApps = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optBoolean yields false for a value that is not a boolean.
                    boolean ignored = object.optBoolean(key);
                    ignoredApps.add(new AppItem(key, ignored));
                }
            } catch (Exception e) {
            }
        }

        // 默认排除列表
        List<AppItem> outList = new ArrayList<>();
        // Defaults are added only for packages absent from the stored list, because AppItem
        // equality is by package name, so a stored false overrides a default true.
        outList.add(new AppItem("cn.kuwo.player", true));
        outList.add(new AppItem("com.tencent.qqmusic", true));
        outList.add(new AppItem("com.netease.cloudmusic", true));
        outList.add(new AppItem("com.kugou.android", true));
        outList.add(new AppItem("com.kugou.playerHD", true));
        outList.add(new AppItem("com.ting.mp3.android", true));
        outList.add(new AppItem("com.ximalaya.ting.android", true));
        outList.add(new AppItem("fm.qingting.qtradio", true));
        outList.add(new AppItem("com.yibasan.lizhifm", true));
        outList.add(new AppItem("com.baidu.BaiduMap", true));
        outList.add(new AppItem("com.autonavi.minimap", true));
        outList.add(new AppItem("com.tencent.map", true));
        outList.add(new AppItem("com.sdu.didi.psnger", true));
        outList.add(new AppItem("com.sdu.didi.gsui", true));
        outList.add(new AppItem("com.ubercab", true));
        outList.add(new AppItem("com.ubercab.driver", true));
        //本应用加入忽略
        outList.add(new AppItem(SystemUtils.app.getPackageName(), true));

        // 默认忽略列表的 app 添加到 ignoredApps 中
        for (AppItem item : outList) {
            if (!ignoredApps.contains(item)) {
                ignoredApps.add(item);
            }
        }

        // 用于保存到 Preferences 中
        List<AppItem> needSaveIgnoreApps = new ArrayList<>(ignoredApps);
        // 比较 ignoredApps 和 result 的 app，result 中没有的移除
        for (AppItem item : ignoredApps) {
            // Matching is by package name: an entry whose app is not installed or was put in
            // ignoredPackages is left out of the saved JSON.
            if (!result.contains(item)) {
                needSaveIgnoreApps.remove(item);
            } else {
                int index = result.indexOf(item);
                if (index >= 0) {
                    // 标识用户标记过的 app
                    result.get(index).ignored = item.ignored;
                }
            }
        }

        // 将忽略列表保存在 Preferences 中
        if (packageInfos != null) {
            saveIgnoreList(needSaveIgnoreApps);
        }
        // Sorts ignored apps first, then by cacheSize from largest to smallest.
        Collections.sort(result);
        // 更新 apps 字段
        this.apps = result;
        return result;
    }

    /**
     * Rewrites the whole stored list from the given items. If building the JSON throws, the
     * previous stored value is left unchanged.
     */
    public void saveIgnoreList(List<AppItem> appItems) {
        try {
            JSONObject object = new JSONObject();
            for (AppItem item : appItems) {
                object.put(item.packageName, item.ignored);
            }
            PreferenceHelper.putString("auto_cooling_ignore_list", object.toString(), null);
        } catch (Exception e) {
        }
    }

    /**
     * Equality and hash use packageName only, which lets contains, indexOf and remove in loadApps
     * match items that were built from different sources.
     */
    public static class AppItem implements Comparable {
        public String packageName;

        public long cacheSize;

        public Drawable icon;

        public String label;

        public boolean ignored;

        public AppItem(String packageName, boolean ignored) {
            this.packageName = packageName;
            this.ignored = ignored;
        }

        /**
         * Puts ignored items before non-ignored ones, then orders by cacheSize descending. For
         * sizes 10 and 30, other.cacheSize - cacheSize is 20 and its signum is 1, so the 10-byte
         * item sorts after the 30-byte one.
         */
        @Override
        public int compareTo(Object o) {
            AppItem other = (AppItem) o;
            long value = other.cacheSize - cacheSize;
            if (this.ignored != other.ignored) {
                if (this.ignored) {
                    return -1;
                } else if (other.ignored) {
                    return 1;
                }
            }
            return Long.signum(value);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof AppItem)) {
                return false;
            }
            return ((AppItem) obj).packageName.equals(this.packageName);
        }

        @Override
        public int hashCode() {
            return this.packageName.hashCode();
        }
    }
}
