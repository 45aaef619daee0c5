package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrobex.function.splash.BaseSplashActivity;

/**
 * A Toutiao splash ad for the splash screen: once loaded its view goes into the ad container;
 * when it is skipped or over the splash leaves; a failed load falls back to the plain wait.
 */
public class SplashTtListener implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    public final BaseSplashActivity activity;
    public final ViewGroup container;

    public SplashTtListener(BaseSplashActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // Cancelled even when the page is finishing, so a late skip cannot fire on a closing page.
        MainHandler.handler.removeCallbacks(activity.skipRunnable);
        if (activity.isFinishing()) {
            return;
        }
        View view = ad.getSplashView();
        // Set before the view is shown, so its first show and click reach this listener.
        ad.setSplashInteractionListener(this);
        // Leaves the loaded ad as the only child of the container.
        container.removeAllViews();
        container.addView(view);
        // Source type 1 marks a Toutiao ad.
        activity.showSplashAd(new SplashAdEvent(ad, 1), view);
    }

    @Override
    public void onError(int code, String message) {
        Logger.log("splashtag", "tt splash error: " + code + " " + message);
        MainHandler.handler.removeCallbacks(activity.skipRunnable);
        activity.showDefaultSplashAd();
    }

    @Override
    public void onTimeout() {
        // A timeout is handled like a failed load, reported with code -1.
        onError(-1, "timeout");
    }

    @Override
    public void onAdClicked(View view, int type) {
        Analytics.getInstance().onEvent("splash_ad", "tt_click");
    }

    @Override
    public void onAdShow(View view, int type) {
        Analytics.getInstance().onEvent("splash_ad", "tt_show");
    }

    @Override
    public void onAdSkip() {
        // A skip and a countdown running out both leave the splash the same way.
        activity.jumpRunnable.run();
    }

    @Override
    public void onAdTimeOver() {
        activity.jumpRunnable.run();
    }
}
