package unnamed;

import android.content.Context;

import com.superpower.good.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

/**
 * Sets up Umeng push for the app's channel and registers the device; PushRegisterCallback takes
 * the answer. Also sets up OPPO push (its notification channel) and registers with the phone's
 * MCS service, whose messages PushMessageService shows.
 */
public class PushInitializer {
    public String channel;

    public void init() {
        // SystemUtils.app must be set before init, or the getString calls below throw.
        Context context = SystemUtils.app;
        // Set channel before calling init; Umeng gets its value as it stands.
        UMConfigure.init(context, context.getString(R.string.umeng_app_key), channel,
                UMConfigure.DEVICE_TYPE_PHONE, context.getString(R.string.umeng_message_secret));
        PushAgent.getInstance(context).register(new PushRegisterCallback());
        AdUtils.init(context, false);
        // Only the register code is logged; the register id is dropped.
        AdUtils.register(context, context.getString(R.string.oppo_push_app_key),
                context.getString(R.string.oppo_push_app_secret),
                (code, registerId) -> Logger.log("McsPush", "register: " + code));
    }
}
