package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The promotion entry the red-envelope party is opened from: its title, its key (the 360 ad space)
 * and its task sources ([{id: "360sdk"|"zlhd", count, level}]). The page offering the entry sets
 * {@link #current} before it opens the party.
 */
public class SpreadEntryHolder {
    /**
     * Null until a page offering the entry sets it.
     */
    public static SpreadEntryHolder current;

    public final String title;
    public final String key;
    public final JSONArray sources;

    /**
     * Both task sources: the 360 network's (up to 3) and the task server's (up to 10), the task
     * server's first.
     */
    public static JSONArray defaultSources() {
        try {
            return new JSONArray("[{\"id\":\"360sdk\",\"count\":3,\"level\":1},"
                    + "{\"id\":\"zlhd\",\"count\":10,\"level\":2}]");
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public SpreadEntryHolder(String title, String key, JSONArray sources) {
        this.title = title;
        this.key = key;
        this.sources = sources;
    }
}
