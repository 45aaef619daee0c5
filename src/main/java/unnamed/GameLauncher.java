package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReport.GameReportBean;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game box's common helpers: its prefs, remote switches, background pool, network checks and
 * the game launch.
 */
public final class GameLauncher {
    private static final String PREFS = "cmgame_sdk";
    /**
     * A cached pool grows a thread per busy task and reuses idle ones. There is no upper bound.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    /** The remote switches, as the config server last sent them (config "cmgame"). */
    public static volatile JSONObject remoteConfig = new JSONObject();

    private GameLauncher() {
    }

    private static SharedPreferences prefs() {
        return SystemUtils.app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply writes in the background. A read right after still sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** A remote switch or value of the given type; def when the server sent none. */
    @SuppressWarnings("unchecked")
    public static <T> T getConfig(String section, String key, T def, Class<T> type) {
        // An empty section means the top level. A missing section gives def.
        JSONObject config = TextUtils.isEmpty(section) ? remoteConfig : remoteConfig.optJSONObject(section);
        Object value = config == null ? null : config.opt(key);
        if (value == null) {
            return def;
        }
        if (type == boolean.class || type == Boolean.class) {
            // def must not be null for boolean and int types, since it is unboxed here.
            return (T) Boolean.valueOf(config.optBoolean(key, (Boolean) def));
        }
        if (type == int.class || type == Integer.class) {
            // Numbers and numeric text are converted, e.g. "3" gives 3 and 3.9 gives 3.
            return (T) Integer.valueOf(config.optInt(key, (Integer) def));
        }
        // Any value is read as text, e.g. 5 gives "5". Other types always give def.
        return type == String.class ? (T) String.valueOf(value) : def;
    }

    /** Fetches the remote switches from the config server. */
    public static void requestRemoteConfig() {
        HttpUtils.post(SystemUtils.app.getString(com.superpower.good.R.string.server_base_url) + "config/cmgame",
                new java.util.HashMap<String, Object>(), new HttpUtils.ResponseCallback() {
                    @Override
                    public void onSuccess(String responseJson) {
                        try {
                            // Only a "data" object replaces the switches. Otherwise the last ones
                            // stay.
                            JSONObject data = new JSONObject(responseJson).optJSONObject("data");
                            if (data != null) {
                                // One reference swap on a volatile field, so readers see either
                                // the old or the new object whole.
                                remoteConfig = data;
                            }
                        } catch (Exception e) {
                            Logger.logException("gamesdk_config", e);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.exception("gamesdk_config", "remote config", throwable);
                    }
                });
    }

    /** The game list's interaction-ad settings, answered on the main thread. */
    public static void requestAdConfig(final AdConfigCallback callback) {
        // Posted even from the main thread, so the answer always comes later.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdConfig(AdConfigCache.load());
            }
        });
    }

    public static void execute(NamedTask task) {
        pool.execute(new SafeTaskRunnable(task));
    }

    /** Digits only, and not empty. */
    public static boolean isValidText(String text) {
        // "12" gives true. "", "1a" and "-1" give false.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 when offline. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /** The permissions a game needs: network access. */
    public static boolean hasPermissions() {
        Context context = SystemUtils.app;
        // Only INTERNET is checked.
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasGames(List<GameInfo> games) {
        // Only the first entry is checked for an H5 game.
        return games != null && !games.isEmpty() && games.get(0) != null && games.get(0).getH5Game() != null;
    }

    public static void launch(GameInfo gameInfo, GameReportBean reportBean) {
        H5PayGameActivity.showWithPermission(LoginHelper.getContext(), gameInfo, reportBean);
    }

    public static String appendStartupParams(String url, String params) {
        // params carries no leading separator, e.g. ("a?x=1", "y=2") gives "a?x=1&y=2" and ("a",
        // "y=2") gives "a?y=2".
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, and so does one that is finishing.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isVConsoleEnabled() {
        // Off unless switched on in the prefs.
        return getBoolean("sp_sdk_vconsole_switch", false);
    }

    public static boolean isLogEnabled() {
        // Off unless switched on in the prefs.
        return getBoolean("sp_sdk_log_switch", false);
    }
}
