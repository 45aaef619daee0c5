package unnamed;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * The signed-in user's membership as the server last answered it for that user's token; null
 * until then (and for another or no user), which counts as not VIP.
 */
public final class MemberManager {
    private static volatile MemberInfoRes memberInfo;
    private static volatile String memberToken;

    private MemberManager() {
    }

    public static MemberInfoRes getMemberInfo() {
        String token = AccountManager.Holder.instance.getToken();
        // The cache counts only for the token it was fetched with. After a change of user this
        // gives null until refresh answers.
        return token.equals(memberToken) ? memberInfo : null;
    }

    /** Asks the server again; a logged-out user has no membership. */
    public static void refresh() {
        // When logged out, the cache is cleared at once and no request is sent.
        if (!AccountManager.Holder.instance.isLoggedIn()) {
            memberInfo = null;
            memberToken = null;
            return;
        }
        // The token is taken before the request, so the answer is stored under the user who asked.
        final String token = AccountManager.Holder.instance.getToken();
        String json;
        try {
            json = new JSONObject().put("common", new CommonParams().build()).toString();
        } catch (JSONException e) {
            // If the body cannot be built, the refresh is dropped and the cache stays as it was.
            return;
        }
        HttpUtils.post(ApiUrls.MEMBER_INFO, HttpUtils.buildHeaders(json), RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, json),
                new HttpUtils.ResponseCallback() {
                    @Override
                    public void onSuccess(String responseJson) {
                        MemberInfoRes res = new Gson().fromJson(responseJson, MemberInfoRes.class);
                        // Only ret 0 replaces the cache. Any other answer keeps the last good one.
                        if (res != null && res.getRespCommon() != null && res.getRespCommon().getRet() == 0) {
                            memberInfo = res;
                            memberToken = token;
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure is only logged, and the cache is left unchanged.
                        Logger.exception("gamesdk_member", "refresh", throwable);
                    }
                });
    }
}
