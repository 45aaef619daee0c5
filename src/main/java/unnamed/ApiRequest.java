package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the money and task server: the path under the base url, the JSON body it posts and
 * what is done with the answer (null when the call failed), on the main thread.
 */
public abstract class ApiRequest {
    public abstract String getPath();

    public abstract JSONObject toJson() throws JSONException;

    /**
     * Does nothing unless overridden; an override must handle a null answer.
     */
    public void onResponse(JSONObject response) {
    }
}
