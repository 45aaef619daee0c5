/*
 * Forwards each splash-ad interaction event to AdSdk logging and to the owning KsSplashListener's
 * callback, which may be null. Clicks also notify the shared LaunchAppManager instance before the
 * callback.
 */
package unnamed;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.talrobex.ad.LaunchAppManager;

/**
 * 开屏广告交互listener
 */

public class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    public final KsSplashListener owner;

    public SplashInteractionListener(KsSplashListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        AdSdk.logClick("ks", "splash");
        LaunchAppManager.Holder.INSTANCE.onAdClicked();
        if (owner.callback != null) {
            owner.callback.onAdClicked();
        }
    }

    @Override
    public void onAdShowError(int code, String message) {
        // Show errors reuse callback.onError, the same method used for load errors.
        AdSdk.logError("ks", "splash", message, code);
        if (owner.callback != null) {
            owner.callback.onError(code, message);
        }
    }

    @Override
    public void onAdShowStart() {
        AdSdk.logShow("ks", "splash");
        if (owner.callback != null) {
            owner.callback.onAdShow();
        }
    }

    @Override
    public void onAdShowEnd() {
        // A normal end and a skip (below) both log a dismiss and call onAdDismiss, so the callback
        // cannot tell them apart.
        AdSdk.logDismiss("ks", "splash");
        if (owner.callback != null) {
            owner.callback.onAdDismiss();
        }
    }

    @Override
    public void onSkippedAd() {
        AdSdk.logDismiss("ks", "splash");
        if (owner.callback != null) {
            owner.callback.onAdDismiss();
        }
    }
}
