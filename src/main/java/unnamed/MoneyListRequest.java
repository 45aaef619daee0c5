package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for a page of the user's money records; the answer goes to the callback.
 */
public class MoneyListRequest extends ApiRequest {
    public final String userId;
    public final int page;
    public final MoneyListCallback callback;

    public MoneyListRequest(String userId, int page, MoneyListCallback callback) {
        this.userId = userId;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public String getPath() {
        return "list";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("userId", userId).put("page", page);
    }

    /**
     * Parse gives null for a missing body or a nonzero code, and the callback gets that null too.
     */
    @Override
    public void onResponse(JSONObject response) {
        callback.onResult(MoneyListResponse.parse(response));
    }
}
