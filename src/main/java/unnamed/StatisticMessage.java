package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One statistics event for the MCS service (e.g. "push_register"), sent as a JSON line.
 */
public class StatisticMessage {
    public String appPackage;
    public String eventId;
    public String messageId;
    public long eventTime;

    public StatisticMessage(String appPackage, String eventId, String messageId) {
        this.appPackage = appPackage;
        this.eventId = eventId;
        this.messageId = messageId;
        // The time the event was made, not the time it is encoded.
        this.eventTime = System.currentTimeMillis();
    }

    public String encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("appPackage", appPackage);
            json.put("eventID", eventId);
            // A null id is sent as "", so the key is always in the line.
            json.put("messageID", messageId == null ? "" : messageId);
            json.put("eventTime", eventTime);
        } catch (JSONException e) {
            // On failure the line still goes out, holding the keys that were put before it.
            PushLog.e("encode--JSONException" + e.getMessage());
        }
        return json.toString();
    }
}
