package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One part of the report header: collect() puts its values into the header JSON.
 */
public abstract class BaseInfoProvider {
    /** Without this collector's answer the header is not ready. */
    public final boolean required;
    /** Collected again for every report, not only until it answered once. */
    public final boolean repeat;
    public boolean loaded;

    public BaseInfoProvider(boolean required, boolean repeat) {
        this.required = required;
        this.repeat = repeat;
    }

    /** Puts the values into json; false when it has none yet. */
    public abstract boolean collect(JSONObject json) throws JSONException;

    /**
     * Keeps an id in a file of the app's storage, which outlives its prefs: an id already in the
     * file is returned, else value is written and returned.
     */
    public String saveToFile(String name, String value) throws IOException {
        File file = new File(StoragePathUtil.getRootDir(), name);
        if (file.exists()) {
            // Trimmed, so stray whitespace or a newline does not count as a different id.
            String saved = SystemUtils.readFileText(file).trim();
            // An empty file counts as having no id and is overwritten with value.
            if (!saved.isEmpty()) {
                return saved;
            }
        }
        // Overwrites the file; an IOException goes to the caller.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as UTF-8 with no trailing newline.
            out.write(value.getBytes(StandardCharsets.UTF_8));
        }
        return value;
    }
}
