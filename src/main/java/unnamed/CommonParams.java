package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "common" object every game-box request carries: app id, user id and token.
 */
public class CommonParams {

    /**
     * A failed put is logged, and the object is returned with the fields put so far.
     */
    public JSONObject build() {
        JSONObject common = new JSONObject();
        try {
            common.put("app_id", LoginHelper.getAppId());
            common.put("uid", AccountManager.Holder.instance.getUid());
            common.put("token", AccountManager.Holder.instance.getToken());
        } catch (JSONException e) {
            Logger.logException("gamesdk_http", e);
        }
        return common;
    }
}
