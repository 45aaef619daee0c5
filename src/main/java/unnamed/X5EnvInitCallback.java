package unnamed;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Receives the end of X5's environment set-up (X5WebViewHelper.initX5Web); when the X5 view is
 * ready, web views created from then on use X5 instead of the system WebView.
 */
public class X5EnvInitCallback implements QbSdk.PreInitCallback {

    @Override
    public void onCoreInitFinished() {
        Logger.info("CJX5Helper", "onCoreInitFinished");
    }

    @Override
    public void onViewInitFinished(boolean success) {
        Logger.info("CJX5Helper", "onViewInitFinished: " + success);
        // False leaves views created later on the system WebView.
        X5WebViewHelper.x5Inited = success;
    }
}
