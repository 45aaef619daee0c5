package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talrobex.function.splash.BaseSplashActivity;

/**
 * A GDT splash ad for the splash screen: the SDK shows it in the ad container; when it is
 * dismissed the splash leaves; no ad falls back to the plain wait.
 */
public class SplashGdtListener implements SplashADListener {
    public final BaseSplashActivity activity;
    public final ViewGroup container;
    /** Set right after the SDK's ad object is made. */
    public SplashAD splashAd;

    public SplashGdtListener(BaseSplashActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onADPresent() {
        // The ad is on screen, so the timed skip must not cut it short.
        MainHandler.handler.removeCallbacks(activity.skipRunnable);
        Analytics.getInstance().onEvent("splash_ad", "gdt_show");
        // The SDK put the ad view into the container; an empty container means nothing is handed
        // on.
        View view = container.getChildAt(0);
        if (view != null) {
            // Source type 2 marks a GDT ad; splashAd must already be set, or the event carries
            // null.
            activity.showSplashAd(new SplashAdEvent(splashAd, 2), view);
        }
    }

    @Override
    public void onADDismissed() {
        activity.jumpRunnable.run();
    }

    @Override
    public void onNoAD(AdError error) {
        Logger.log("splashtag", "gdt splash error: " + error.getErrorCode() + " " + error.getErrorMsg());
        // Cancelled before the fallback, so the skip and the plain wait do not both run.
        MainHandler.handler.removeCallbacks(activity.skipRunnable);
        activity.showDefaultSplashAd();
    }
}
