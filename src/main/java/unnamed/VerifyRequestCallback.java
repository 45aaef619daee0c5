package unnamed;

import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.google.gson.Gson;

/**
 * Takes the answer to a new code request: says the code was sent, or shows the error.
 */
public class VerifyRequestCallback implements HttpUtils.ResponseCallback {
    public final PhoneLoginActivity activity;

    public VerifyRequestCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseJson) {
        LoginInfoBean response = new Gson().fromJson(responseJson, LoginInfoBean.class);
        // A missing answer or common part gives ret 0, so it reaches showBindError with 0, as a
        // network failure does.
        final int ret = response == null || response.getRespCommon() == null ? 0 : response.getRespCommon().getRet();
        if (response != null && response.getRespCommon() != null && ret == 0) {
            // The answer may arrive off the UI thread, so the toast is posted to it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LoginHelper.getContext(), R.string.cmgame_sdk_login_verify_send, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The error path hands the page to showBindError; true is passed on both failure
            // paths.
            PhoneLoginActivity.showBindError(activity, ret, true);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        PhoneLoginActivity.showBindError(activity, 0, true);
    }
}
