/*
 * Sets up the QbSdk web engine once per process. Settings go in first, pre-initialization runs
 * only when the core is not yet initialized, and then the environment is initialized.
 */
package unnamed;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5WebViewHelper {

    public static boolean webInitStarted = false;

    public static boolean x5Inited = false;

    public static void initX5Web(Context context) {
        if (webInitStarted) {
            return;
        }
        // The flag is set before any setup call, so a later call returns early even if this setup
        // throws.
        webInitStarted = true;

        Logger.debug("sdk", "x5 init");
        Logger.info("CJX5Helper", "initX5Web");
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        if (!QbSdk.isTbsCoreInited()) {
            Logger.info("CJX5Helper", "isTbsCoreInited");
            QbSdk.preInit(context, new X5PreInitCallback());
        }
        QbSdk.initX5Environment(context, new X5EnvInitCallback());
    }

}
