package unnamed;

import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.google.gson.Gson;

/**
 * Takes the answer to "get code": notes the phone's status for the submit that follows.
 */
public class SendCodeCallback implements HttpUtils.ResponseCallback {
    public final PhoneLoginActivity activity;
    public final String mobile;

    public SendCodeCallback(PhoneLoginActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(String responseJson) {
        PhoneStatusRes res = new Gson().fromJson(responseJson, PhoneStatusRes.class);
        // A missing body or header is reported as code 0; a nonzero ret is reported with that
        // code.
        if (res == null || res.respCommon == null || res.respCommon.getRet() != 0) {
            PhoneLoginActivity.showBindError(activity, res == null || res.respCommon == null ? 0 : res.respCommon.getRet(), true);
            return;
        }
        // Keyed by the number the code was sent to, so a submit for another number does not see
        // this status.
        activity.verifyStatusMap.put(mobile, res.status);
    }

    @Override
    public void onFailure(Throwable throwable) {
        PhoneLoginActivity.showBindError(activity, 0, true);
    }
}
