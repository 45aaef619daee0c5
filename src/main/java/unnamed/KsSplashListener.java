/*
 * Receives the splash-ad load result from the com.kwad SDK and passes it to a SplashCallback,
 * where the callback may be null. Errors are logged through AdSdk and forwarded. A loaded ad
 * becomes a Fragment whose interaction events go to a SplashInteractionListener bound to this
 * listener.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * 开屏广告加载回调listener
 */

public class KsSplashListener implements KsLoadManager.SplashScreenAdListener {
    public final SplashCallback callback;

    public KsSplashListener(KshouAdSource owner, SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        AdSdk.logError("ks", "splash", message, code);
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onRequestResult(int count) {

    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        // A success report with a null ad is turned into error code 0 with a fixed message, so
        // callers only ever see the error path in that case.
        if (ksSplashScreenAd == null) {
            AdSdk.logError("ks", "splash", "load suc, but ksSplashScreenAd is null", 0);
            if (callback != null) {
                callback.onError(0, "load suc, but ksSplashScreenAd is null");
            }
            return;
        }
        // The interaction listener keeps this instance so its events can reach the same callback.
        Fragment fragment = ksSplashScreenAd.getFragment(new SplashInteractionListener(this));
        if (callback != null) {
            callback.onLoadSuccess(fragment);
        }
    }
}
