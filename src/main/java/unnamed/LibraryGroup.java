package unnamed;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plug-in's native libraries for one ABI, in libs/{abi}/ of its directory.
 */
public class LibraryGroup {
    public final File dir;
    public final List<File> files = new ArrayList<>();

    public LibraryGroup(File dir) {
        this.dir = dir;
    }

    /** The groups package.json lists under "libs" ({abi: [file names]}), by ABI; none without it. */
    public static Map<String, LibraryGroup> parse(JSONObject pkg, String libsDir) throws JSONException {
        Map<String, LibraryGroup> groups = new HashMap<>();
        // optJSONObject gives null when "libs" is missing or is not an object, and then there are
        // no groups.
        JSONObject libs = pkg.optJSONObject("libs");
        if (libs == null) {
            return groups;
        }
        Iterator<String> abis = libs.keys();
        while (abis.hasNext()) {
            String abi = abis.next();
            LibraryGroup group = new LibraryGroup(new File(libsDir, abi));
            // getJSONArray throws JSONException when an ABI's value is not an array, and the whole
            // parse fails.
            JSONArray names = libs.getJSONArray(abi);
            for (int i = 0; i < names.length(); i++) {
                // With libsDir "x", abi "arm64-v8a" and name "a.so", this gives x/arm64-v8a/a.so.
                group.files.add(new File(group.dir, names.getString(i)));
            }
            groups.put(abi, group);
        }
        return groups;
    }

    /** The library directory for this device's preferred ABI that the plug-in has, or null. */
    public static String toLibraryPath(Map<String, LibraryGroup> groups) {
        // SUPPORTED_ABIS runs from most to least preferred, so the first match is the best ABI the
        // plug-in provides.
        for (String abi : Build.SUPPORTED_ABIS) {
            LibraryGroup group = groups.get(abi);
            if (group != null) {
                // Only the directory is returned. The listed files are not checked.
                return group.dir.getPath();
            }
        }
        return null;
    }
}
