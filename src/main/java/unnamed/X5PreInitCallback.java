package unnamed;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Logs the outcome of X5's core pre-initialisation (X5WebViewHelper.initX5Web).
 */
public class X5PreInitCallback implements QbSdk.PreInitCallback {

    @Override
    public void onCoreInitFinished() {
        Logger.info("CJX5Helper", "preInit onCoreInitFinished");
    }

    @Override
    public void onViewInitFinished(boolean success) {
        // Only logs; x5Inited is set by X5EnvInitCallback alone.
        Logger.info("CJX5Helper", "preInit onViewInitFinished: " + success);
    }
}
