package unnamed;

import com.cmcm.cmgame.bean.LoginInfoBean;

/**
 * Takes a successful login answer.
 */
public interface AuthLoginHandler {
    /**
     * Only successes arrive here; this interface has no failure callback.
     */
    void onLoginSuccess(LoginInfoBean infoBean);
}
