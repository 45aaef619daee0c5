package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the red-envelope tasks whose app was downloaded (by ad key or package name), so the
 * party page does not offer them again.
 */
public class DownloadRecorder {
    private static final String PREFS = "lucky_money_downloads";
    private static final String KEY = "keys";
    private static DownloadRecorder instance;

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized DownloadRecorder getInstance() {
        if (instance == null) {
            instance = new DownloadRecorder();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return SystemUtils.app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized boolean contains(String key) {
        // A null key is always reported as not recorded.
        return key != null && prefs().getStringSet(KEY, new HashSet<String>()).contains(key);
    }

    public synchronized void add(String key) {
        // The set from getStringSet must not be modified, and writing back the same instance may
        // not be saved. A copy is edited instead.
        Set<String> keys = new HashSet<>(prefs().getStringSet(KEY, new HashSet<String>()));
        keys.add(key);
        // apply writes to disk in the background. The in-memory prefs change at once, so contains
        // sees the key right away.
        prefs().edit().putStringSet(KEY, keys).apply();
    }
}
