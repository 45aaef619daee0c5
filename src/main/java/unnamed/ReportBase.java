package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * A named report of the game box, sent to the report endpoint as {"name":..., "common":...,
 * params...}.
 */
public class ReportBase {
    public final String name;
    /**
     * Fields go into the JSON in the order put; params are never cleared, so a reused report sends
     * earlier values too.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    public ReportBase(String name) {
        this.name = name;
    }

    /** Puts the value, an empty string for null. */
    public void putParam(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void send() {
        try {
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("common", new CommonParams().build());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A param named name or common overwrites that field.
                json.put(entry.getKey(), entry.getValue());
            }
            String body = json.toString();
            // The headers are built from the same body text that is sent.
            HttpUtils.post(ApiUrls.REPORT, HttpUtils.buildHeaders(body), RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, body), null);
        } catch (JSONException e) {
            Logger.logException("gamesdk_report", e);
        }
    }
}
