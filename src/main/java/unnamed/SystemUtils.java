package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Toast;

import com.talrobex.battery.pctrl.batterystate.BatteryInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collection;

/**
 * The application context and the small helpers the app shares.
 */
public final class SystemUtils {
    /** The application context, set by the application at start. */
    public static Context app;

    /** What the app knows of the system it runs on. */
    public static final SharedConfig sharedConfig = new SharedConfig();

    /** The last battery reading the battery monitor got, or null before the first. */
    public static BatteryInfo batteryInfo;

    private SystemUtils() {
    }

    public static BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    /** Reads the battery now from the sticky ACTION_BATTERY_CHANGED broadcast; never null. */
    public static BatteryInfo queryBatteryInfo() {
        // With a null receiver nothing is registered; the call only returns the sticky intent, or
        // null.
        Intent intent = app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        BatteryInfo info = new BatteryInfo(intent);
        // A reading made without an intent is returned but not kept as the last reading.
        if (intent != null) {
            batteryInfo = info;
        }
        return info;
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        // Null and empty count the same.
        return collection == null || collection.isEmpty();
    }

    public static int dpToPxWithContext(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 6 dp is 16.5 and becomes 17.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static void setTranslucentStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor exists only from Android 5.0 (LOLLIPOP); on older versions nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    /** Colours the status bar with a colour resource. */
    public static void setStatusBarColorRes(Activity activity, int colorRes) {
        setTranslucentStatusBar(activity, activity.getResources().getColor(colorRes));
    }

    /**
     * Guards a toast on Android 7.1, where showing it after its window token is gone throws
     * BadTokenException: the toast's handler then drops that error.
     */
    public static void hookToastHandler(Toast toast) {
        // Only Android 7.1 (N_MR1) gets the hook; every other version keeps the toast as it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            // These fields are private to the platform; a build without them throws here, and the
            // outer catch logs it, leaving the toast unhooked.
            java.lang.reflect.Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            java.lang.reflect.Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            final android.os.Handler handler = (android.os.Handler) handlerField.get(tn);
            // The new handler runs on the old handler's looper, so messages keep their thread.
            handlerField.set(tn, new android.os.Handler(handler.getLooper()) {
                @Override
                public void dispatchMessage(android.os.Message msg) {
                    try {
                        // Only BadTokenException is swallowed; any other error still propagates.
                        handler.handleMessage(msg);
                    } catch (android.view.WindowManager.BadTokenException e) {
                        Logger.error("toast", e);
                    }
                }
            });
        } catch (Exception e) {
            Logger.error("toast", e);
        }
    }

    public static void showToastRes(int resId) {
        Toast.makeText(app, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String message) {
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network.
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The file's text, or "" when it can't be read. */
    public static String readFileText(File file) {
        // A directory, a missing file or a null file gives "" without opening anything.
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return readStream(in);
        } catch (Exception e) {
            return "";
        }
    }

    /** Reads the stream to its end as UTF-8 text; the caller closes it. */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads 4096 bytes at a time until read returns -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first, since a directory that still holds files cannot be deleted; a child
        // that fails makes the last delete return false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Whole days (24 h) passed since the given time; a time of 0 gives a large count. */
    public static long daysSince(long timeMillis) {
        // Integer division truncates: 36 hours gives 1, and a time 12 hours ahead gives 0.
        return (System.currentTimeMillis() - timeMillis) / (24L * 60 * 60 * 1000);
    }

    /** A sub channel's name extends its main channel's as "main_sub". */
    public static boolean isSubChannel() {
        return ChannelUtil.getChannel().contains("_");
    }

    /**
     * The general (trigger) ad config: the last ad count limit config, saved by
     * AdsConfigManager.AdCountLimitLoader; null when none was pulled yet.
     */
    public static org.json.JSONObject getGeneralAdConfig() {
        String text = PreferenceHelper.getString("key_condition_configs", "", "sp_mm_ad_times");
        // Nothing saved and unparsable text both give null.
        if (android.text.TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** The first line of the file that starts with the prefix, or null. */
    public static String readPropertyFromFile(String path, String prefix) {
        // An unreadable file becomes one empty line, so an empty prefix returns "". With CRLF
        // files each line keeps its trailing \r.
        for (String line : readFileText(new File(path)).split("\n")) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }

    /** Free bytes on the file system holding the path. */
    public static long getAvailableStorage(String path) {
        return new android.os.StatFs(path).getAvailableBytes();
    }

    /** Total bytes of the file system holding the path. */
    public static long getStorageTotal(String path) {
        return new android.os.StatFs(path).getTotalBytes();
    }

    /** Whether the user let this app read other apps' usage (Settings, usage access). */
    public static boolean hasUsageStatsPermission(Context context) {
        android.app.AppOpsManager appOps = (android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName()) == android.app.AppOpsManager.MODE_ALLOWED;
    }

    /** The app's handle on the system settings it changes; one per process. */
    public static synchronized SettingsApi getSettingsApi(Context context) {
        // Synchronized so two threads cannot make two instances; the first caller's context is the
        // one kept.
        if (settingsApi == null) {
            settingsApi = new SettingsApiImpl(context);
        }
        return settingsApi;
    }

    private static SettingsApi settingsApi;

    public static WifiHelper getWifiHelper(Context context) {
        // A new helper on every call.
        return new WifiHelper(context);
    }

    /**
     * Whether power saving is due again: half an hour since the last run. Only then does the
     * power-saving screen show the minutes it gains.
     */
    public static boolean isOptimizeDue() {
        // 30 minutes are 1,800,000 ms; with no saved run, the stored 0 makes it due.
        return System.currentTimeMillis() - PreferenceHelper.getLong("sp_key_last_optimzie_time", 0) >= 30 * 60 * 1000;
    }

    /** Whether the companion app com.talrobex.benchmark is installed. */
    public static boolean isBenchmarkInstalled() {
        try {
            app.getPackageManager().getPackageInfo("com.talrobex.benchmark", 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The items the filter keeps, in order; a null list gives an empty one. */
    public static <T> java.util.List<T> filterList(java.util.List<T> list, Predicate<T, Boolean> filter) {
        java.util.List<T> kept = new java.util.ArrayList<>();
        if (list != null) {
            for (T item : list) {
                // A null from the filter drops the item, just as false does.
                if (Boolean.TRUE.equals(filter.apply(item))) {
                    kept.add(item);
                }
            }
        }
        return kept;
    }

    public static boolean isAppInstalled(String packageName) {
        // Null or empty names are never looked up.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWifiConnected() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only an active, connected Wi-Fi network counts; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isExistingFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** The package name inside the APK file, or null when it is no readable APK. */
    public static String getApkPackageName(String apkPath) {
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    /** The system installer's intent for the APK file, through the app's file provider. */
    public static Intent getInstallIntent(String apkPath) {
        // The authority must match the provider declared in the manifest, and getUriForFile throws
        // for a file outside its configured paths.
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(app,
                app.getPackageName() + ".fileprovider", new File(apkPath));
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Offers the APK file to the system installer; false when there is no such file or no installer. */
    public static boolean installPackage(String apkPath) {
        if (!isExistingFile(apkPath)) {
            return false;
        }
        try {
            app.startActivity(getInstallIntent(apkPath));
            return true;
        } catch (RuntimeException e) {
            Logger.error("install", e);
            return false;
        }
    }

    /** Names in the intent the one activity that answers it, when there is one. */
    public static void toExplicitIntent(Intent intent) {
        java.util.List<android.content.pm.ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // No match, or several, leaves the intent as it was.
        if (found != null && found.size() == 1) {
            android.content.pm.ActivityInfo info = found.get(0).activityInfo;
            intent.setClassName(info.packageName, info.name);
        }
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** The size in GB with two decimals, e.g. "1.50", followed by " GB" when withUnit. */
    public static String formatGb(long size, boolean withUnit) {
        // Example: 1,610,612,736 bytes give "1.50"; Locale.US keeps the dot as the decimal sign.
        String gb = String.format(java.util.Locale.US, "%.2f", size / (1024f * 1024f * 1024f));
        return withUnit ? gb + " GB" : gb;
    }

    /** The size with two decimals and its unit (B, KB, MB, GB), e.g. "12.34 MB"; compact leaves out the space. */
    public static String formatSizeTwoDecimals(long size, boolean compact) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Stops at GB, so 2 TB shows as "2048.00 GB"; 1536 gives "1.50 KB", and a negative size
        // stays in B.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.2f", value) + (compact ? "" : " ") + units[unit];
    }

    public static final class SharedConfig {
        /** The device's id (Android id), the alias push messages are sent to. */
        public String getMid() {
            return android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }

        /** The ROM's build name, sent with config requests. */
        public String getRomVersion() {
            return Build.DISPLAY;
        }

        /** Whether the system's live-wallpaper preview screen may be asked for. */
        public boolean supportsLivePicker() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        }
    }
}
