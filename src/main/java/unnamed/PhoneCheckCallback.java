package unnamed;

import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.google.gson.Gson;

/**
 * Takes the phone's status on submit: a new phone is bound, a registered one is offered the
 * login.
 */
public class PhoneCheckCallback implements HttpUtils.ResponseCallback {
    public final PhoneLoginActivity activity;

    public PhoneCheckCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseJson) {
        final PhoneStatusRes res = new Gson().fromJson(responseJson, PhoneStatusRes.class);
        // A missing body or common block counts as an error with code 0, so showBindError always
        // gets a number.
        if (res == null || res.respCommon == null || res.respCommon.getRet() != 0) {
            PhoneLoginActivity.showBindError(activity, res == null || res.respCommon == null ? 0 : res.respCommon.getRet(), true);
            return;
        }
        // The views and the status map are touched on the UI thread, whatever thread the answer
        // arrives on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keyed by the field's text at this moment, not by the number that was sent.
                activity.verifyStatusMap.put(activity.phoneEdit.getText().toString(), res.status);
                if (res.status == 1) {
                    PhoneLoginActivity.showLoginLayout(activity);
                } else {
                    PhoneLoginActivity.startBindPhone(activity);
                }
            }
        });
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A network failure shows the same error as code 0.
        PhoneLoginActivity.showBindError(activity, 0, true);
    }
}
