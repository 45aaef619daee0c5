/*
 * Umeng push registration callback. A failure is only logged. On success it logs the token, adds
 * the shared config's mid as an alias of type alias_type_mid, and then enables push, logging
 * whether enabling succeeded.
 */
package unnamed;

import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class PushRegisterCallback implements IUmengRegisterCallback {

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        Logger.log("UmengPush", "register failure: " + errorCode + ", " + errorDesc);

    }

    @Override
    public void onSuccess(String deviceToken) {
        Logger.log("UmengPush", "register success, token: " + deviceToken);


        // 添加别名
        String aliasId = SystemUtils.sharedConfig.getMid();
        String type = "alias_type_mid";
        Logger.log("UmengPush", "add alias: " + aliasId + ", type: " + type);
        // The alias result goes to SetMidAlias. The enable request below is issued right away,
        // without waiting for the alias result.
        PushAgent.getInstance(SystemUtils.app).addAlias(aliasId, type, new SetMidAlias());


        // 打开推送
        PushAgent.getInstance(SystemUtils.app).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                Logger.log("UmengPush", "enable success");
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                Logger.log("UmengPush", "enable failure: " + errorCode + ", " + errorDesc);
            }
        });
    }
}
