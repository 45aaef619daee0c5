package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's preferences: one SharedPreferences file per name, the default file when the name is
 * null.
 */
public final class PreferenceHelper {
    public static final String DEFAULT_FILE = "battery_prefs";

    private PreferenceHelper() {
    }

    public static SharedPreferences prefs(String file) {
        // A null name maps to DEFAULT_FILE, so prefs(null) and prefs("battery_prefs") are the same
        // file.
        return SystemUtils.app.getSharedPreferences(file == null ? DEFAULT_FILE : file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getBoolean(key, def, null);
    }

    public static boolean getBoolean(String key, boolean def, String file) {
        return prefs(file).getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return getString(key, def, null);
    }

    public static String getString(String key, String def, String file) {
        return prefs(file).getString(key, def);
    }

    public static int getInt(String key, int def) {
        return getInt(key, def, null);
    }

    public static int getInt(String key, int def, String file) {
        return prefs(file).getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return getLong(key, def, null);
    }

    public static long getLong(String key, long def, String file) {
        return prefs(file).getLong(key, def);
    }

    /**
     * apply() writes to disk in the background; the value reads back at once in this process, but
     * a crash before the write can lose it.
     */
    public static void putBoolean(String key, boolean value, String file) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value, String file) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value, String file) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value, String file) {
        prefs(file).edit().putLong(key, value).apply();
    }

    /**
     * Stores a value under the type it has; any other type is stored as its text.
     */
    public static void putValue(String key, Object value, String file) {
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is stored as null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(String key) {
        // Only the default file; keys in named files are not touched.
        prefs(null).edit().remove(key).apply();
    }

    public static boolean contains(String key, String file) {
        return prefs(file).contains(key);
    }

    public static String readString(String key) {
        // Default file, with a non-null default for a missing key.
        return getString(key, "", null);
    }

    /**
     * A map is kept in a file of its own, named by the key.
     */
    public static void putMap(String key, Map<String, ?> map) {
        // clear() drops keys no longer in the map; the editor applies it before the puts whatever
        // the call order.
        SharedPreferences.Editor editor = prefs(key).edit().clear();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Every value is stored as text, null as "null", so getMap gives strings only.
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }

    public static Map<String, String> getMap(String key) {
        Map<String, String> map = new HashMap<>();
        // getAll holds whatever type each key was stored as; String.valueOf turns each into text.
        for (Map.Entry<String, ?> entry : prefs(key).getAll().entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }
}
