package unnamed;

import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.google.gson.Gson;

/**
 * Takes the answer to a login by phone and code: ret 0 logs the user in, any other ret shows its
 * error.
 */
public class LoginCallback implements HttpUtils.ResponseCallback {
    public final PhoneLoginActivity activity;

    public LoginCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseJson) {
        // An empty body parses to null and is handled below as a failure.
        LoginInfoBean response = new Gson().fromJson(responseJson, LoginInfoBean.class);
        // An answer without respCommon shows error 0, the same as a network failure.
        if (response == null || response.getRespCommon() == null) {
            PhoneLoginActivity.showBindError(activity, 0, false);
            return;
        }
        int ret = response.getRespCommon().getRet();
        if (ret == 0) {
            // The login listener is told before the success layout is shown.
            UserManager.Holder.loginListener.onLoginSuccess(response);
            PhoneLoginActivity.setBindSuccessLayout(activity, true);
        } else {
            // The server's ret is passed on as the error code shown.
            PhoneLoginActivity.showBindError(activity, ret, false);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        PhoneLoginActivity.showBindError(activity, 0, false);
    }
}
