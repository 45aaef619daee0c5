package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The events waiting to be reported, oldest first.
 */
public class SessionStore {
    public final List<JSONObject> events = new ArrayList<>();

    public synchronized void add(JSONObject event) {
        events.add(event);
    }

    /** Hands out the waiting events and empties the store. */
    public synchronized List<JSONObject> takeAll() {
        // Copied before clearing, so the caller owns the returned list.
        List<JSONObject> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    /** Puts events whose report failed back in front of the newer ones. */
    public synchronized void restore(List<JSONObject> failed) {
        // Inserted at index 0 to keep the oldest first. Failed [a, b] with waiting [c] gives [a,
        // b, c].
        events.addAll(0, failed);
    }
}
