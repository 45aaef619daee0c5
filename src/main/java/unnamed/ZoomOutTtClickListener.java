package unnamed;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;

/**
 * The Toutiao splash ad's zoom-out ("click eye") listener on the main page: when the small view is
 * done (closed or timed out), it is taken off the page and the splash ad is forgotten.
 */
public class ZoomOutTtClickListener implements ISplashClickEyeListener {
    public final SplashAdHolder holder;
    public final SplashClickEyeHelper helper;

    public ZoomOutTtClickListener(SplashAdHolder holder, SplashClickEyeHelper helper) {
        this.holder = holder;
        this.helper = helper;
    }

    @Override
    public void onSplashClickEyeAnimationStart() {
        // The main page starts the animation itself; nothing to do here.
    }

    @Override
    public void onSplashClickEyeAnimationFinish() {
        // After adData is cleared, the zoom-out end listeners no longer notify the ad.
        helper.removeZoomOutLayer();
        holder.adData = null;
    }

    @Override
    public boolean isSupportSplashClickEye(boolean support) {
        // false: the main page, not the SDK, moves the splash view into the small view.
        return false;
    }
}
