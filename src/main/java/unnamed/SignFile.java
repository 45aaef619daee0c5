package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One signed file of a plug-in and its signature (URL-safe Base64). The plug-in's sign file is a
 * JSON object: path inside the plug-in directory -> signature.
 */
public class SignFile {
    public final File file;
    public final String signature;

    public SignFile(File file, String signature) {
        this.file = file;
        this.signature = signature;
    }

    /** The signatures of the sign file, by the file they sign. */
    public static Map<File, SignFile> load(String pluginDir, String signFileName) throws IOException, JSONException {
        // An unreadable or non-JSON sign file throws, so no partial map is ever returned.
        JSONObject signs = new JSONObject(FileUtils.readText(FileUtils.joinPath(pluginDir, signFileName)));
        Map<File, SignFile> files = new HashMap<>();
        Iterator<String> names = signs.keys();
        while (names.hasNext()) {
            String name = names.next();
            // Keys are paths relative to pluginDir. The map is keyed by the joined File, so
            // lookups must build the same path.
            File file = new File(FileUtils.joinPath(pluginDir, name));
            files.put(file, new SignFile(file, signs.getString(name)));
        }
        return files;
    }
}
