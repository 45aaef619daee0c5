package unnamed;

import android.content.Context;

import com.funshion.toolkits.android.tksdk.common.e.d.h;
import com.funshion.toolkits.android.tksdk.common.e.d.j;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * Runs the plug-ins the toolkit keeps in files/plugins/{id}/{version}/: each is loaded only when
 * its package.json names that version and all its files pass their DSA signature check.
 */
public class PluginHost extends j.b {
    public final Context context;
    public final Loader loader = new Loader();

    public PluginHost(Context context) {
        super(new j.c(context));
        this.context = context;
    }

    public File getPluginsDir() {
        return new File(context.getFilesDir(), "plugins");
    }

    /** The main classes of the plug-ins that passed, by id; the others are refused. */
    public Map<String, Class<?>> loadAll() {
        Map<String, Class<?>> loaded = new HashMap<>();
        // listFiles gives null when the plugins folder is missing or unreadable, and then nothing
        // loads.
        File[] ids = getPluginsDir().listFiles(File::isDirectory);
        if (ids == null) {
            return loaded;
        }
        for (File idDir : ids) {
            File[] versions = idDir.listFiles(File::isDirectory);
            if (versions == null) {
                continue;
            }
            // Each passing version overwrites its id's entry, so with several versions the last
            // one listed wins, and listFiles has no set order.
            for (File versionDir : versions) {
                Class<?> main = load(versionDir.getPath(), idDir.getName(), versionDir.getName());
                if (main != null) {
                    loaded.put(idDir.getName(), main);
                }
            }
        }
        return loaded;
    }

    /** The plug-in's main class, or null when it is refused (logged). */
    public Class<?> load(String pluginDir, String pluginId, String expectedVersion) {
        try {
            // The folder name is passed as the expected version, so the plug-in is refused when
            // package.json names another.
            return new PluginLoader(this, pluginDir, pluginId, expectedVersion, 0).d();
        } catch (h | ClassNotFoundException e) {
            Logger.log("PluginHost", "plug-in " + pluginId + " refused: " + e.getMessage());
            return null;
        }
    }

    /** Loads a plug-in's jar (dex) with its native libraries. */
    public static class Loader {
        public Class<?> loadClass(Context context, PluginLoader plugin, String jarPath, String libPath,
                                  String mainClass) throws ClassNotFoundException {
            // The code cache folder takes the optimized dex, and with the app's loader as parent,
            // classes the app already has resolve from the app first.
            DexClassLoader classLoader = new DexClassLoader(jarPath, context.getCodeCacheDir().getPath(), libPath,
                    context.getClassLoader());
            return classLoader.loadClass(mainClass);
        }
    }
}
