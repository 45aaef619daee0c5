package unnamed;

import android.text.TextUtils;

import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.cmcm.cmgame.bean.LoginInfoBean;

/**
 * The game-box account: user id, token and masked phone, kept in the game box's prefs once a
 * phone login succeeds. A login asked for while logged out opens the phone login screen and is
 * answered when that login succeeds.
 */
public class AccountManager implements AuthLoginHandler {

    public static final class Holder {
        public static final AccountManager instance = new AccountManager();
    }

    /** Answered once by the login a screen asked for. */
    public interface ResultCallback {
        void onLoginResult(boolean success);
    }

    public ResultCallback pendingLogin;

    public boolean isLoggedIn() {
        // Logged in means a non-empty stored token; a stored uid alone does not count.
        return !TextUtils.isEmpty(getToken());
    }

    public long getUid() {
        // 0 when no login has been stored.
        return GameLauncher.getLong("key_uid", 0L);
    }

    public String getToken() {
        return GameLauncher.getString("key_user_token", "");
    }

    public void login(ResultCallback callback) {
        // Only one caller can wait. A second login before the first answer replaces it, and the
        // first caller is never answered.
        pendingLogin = callback;
        PhoneLoginActivity.launch(LoginHelper.getContext(), 2);
    }

    @Override
    public void onLoginSuccess(LoginInfoBean infoBean) {
        LoginInfoBean.UserInfo user = infoBean.getUserInfo();
        // A success without a user or token stores nothing and leaves the waiting caller
        // unanswered.
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            return;
        }
        GameLauncher.putLong("key_uid", user.getUid());
        GameLauncher.putString("key_user_token", user.getToken());
        GameLauncher.putString("key_masked_mobile", user.getMobile());
        MemberManager.refresh();
        // Cleared before the call, so the callback is answered only once, even if it starts
        // another login.
        ResultCallback callback = pendingLogin;
        pendingLogin = null;
        if (callback != null) {
            callback.onLoginResult(true);
        }
    }
}
