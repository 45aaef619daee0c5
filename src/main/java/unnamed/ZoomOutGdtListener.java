package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qq.e.ads.splash.SplashAD;

/**
 * Ends the GDT splash zoom-out: when the splash view has shrunk into its small corner view, the ad
 * is told so it can go on showing there.
 */
public class ZoomOutGdtListener extends AnimatorListenerAdapter {
    public final SplashAdHolder holder;
    public final SplashAD splashAd;

    public ZoomOutGdtListener(SplashAdHolder holder, SplashAD splashAd) {
        this.holder = holder;
        this.splashAd = splashAd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The main page's onPause clears adData and removes the small view; then the ad is not
        // told that the view is shown.
        if (holder.adData != null && splashAd != null) {
            // A null splashAd also skips the call.
            splashAd.zoomOutAnimationFinish();
        }
    }
}
