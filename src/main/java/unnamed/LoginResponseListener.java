/*
 * Handles the reply to an auth-login request by parsing the body with Gson into LoginInfoBean.
 * Only a reply whose common block has ret 0 and whose token is non-empty counts as success.
 * Success hands the bean to loginCallback, stores the refresh time and reports true. A non-zero
 * ret, an empty token, a missing common block or a failed request each report false with a message
 * to reporter, and each sends a RequestErrorReport carrying source and the raw data or error text.
 */
package unnamed;

import com.cmcm.cmgame.bean.CommonRes;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.google.gson.Gson;

public class LoginResponseListener implements HttpUtils.ResponseCallback {

    public final AuthLoginHandler loginCallback;
    public final AuthResultListener reporter;
    public final String source;

    public LoginResponseListener(AuthLoginHandler loginCallback, AuthResultListener reporter, String source) {
        this.loginCallback = loginCallback;
        this.reporter = reporter;
        this.source = source;
    }

    @Override
    public void onSuccess(String data) {
        // Gson returns null for empty input; that is judged like an answer without a common block.
        LoginInfoBean infoBean = new Gson().fromJson(data, LoginInfoBean.class);
        CommonRes commonRes = infoBean == null ? null : infoBean.getRespCommon();
        if (commonRes != null) {
            int ret = commonRes.getRet();
            if (ret == 0) {
                Logger.instance.info("gamesdk_Request", "AuthLogin成功");
                if (infoBean.getUserInfo().getToken().isEmpty()) {
                    reporter.onResult(false, "AuthLogin: Empty Token");
                    Logger.instance.info("gamesdk_Request", "performAuthLogin，token为空");
                    // Error reports use category 4 with sub-codes 1 for a non-zero ret, 2 for an
                    // empty token, and 3 for a missing common block or a failed request.
                    new RequestErrorReport().report(4, 2, "请求到的数据为空", source, data);
                } else {
                    loginCallback.onLoginSuccess(infoBean);
                    // The refresh time, in wall-clock milliseconds, is saved only after the
                    // callback has received the bean, and before success is reported.
                    GameLauncher.putLong("key_last_refresh_token", System.currentTimeMillis());
                    reporter.onResult(true, null);
                }
            } else {
                // For example, ret 5 gives the log text "AuthLogin失败，ret：5" and the reporter
                // message "AuthLogin: 5 " followed by the server's message.
                String msg = StringUtils.concat("AuthLogin失败，ret：", ret);
                Logger.instance.error("gamesdk_Request", msg);
                reporter.onResult(false, StringUtils.builder("AuthLogin: ", ret, " ")
                        .append(commonRes.getMsg()).toString());
                // 上报错误信息
                new RequestErrorReport().report(4, 1, "请求失败", source, data);
            }
        } else {
            Logger.instance.error("gamesdk_Request", "AuthLogin数据异常");
            reporter.onResult(false, "AuthLogin: Invalid RespCommon");
            // 上报错误信息
            new RequestErrorReport().report(4, 3, "请求异常", source, data);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.instance.exception("gamesdk_Request", "请求AuthLogin接口异常了：", t);
        reporter.onResult(false, StringUtils.builder("AuthLogin: Post Failed ").append(t.getMessage()).toString());
        // 上报错误信息
        new RequestErrorReport().report(4, 3, "请求异常", source,
                StringUtils.builder("error: ").append(t.getMessage()).toString());
    }
}
