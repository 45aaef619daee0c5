package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * The loaded exit popup ad of the main page: the ad network it came from (1 toutiao, 2 gdt), the
 * network's own ad object, and the callback told when the ad is shown, clicked and closed.
 */
public class ExitAd {
    /**
     * Can be null, and each event method checks for that before calling.
     */
    public AdInteractionCallback callback;
    public int sourceType;
    public Object adObject;

    public ExitAd(int sourceType, Object adObject) {
        this.sourceType = sourceType;
        this.adObject = adObject;
    }

    /** Puts the ad into the container and renders it there. */
    public void show(Activity activity, FrameLayout container) {
        // The container is cleared first, so only this ad's view is in it.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        if (adObject instanceof NativeExpressADView) {
            // The GDT ad reports its events to the listener it was loaded with (ExitAdLoadCallback).
            NativeExpressADView adView = (NativeExpressADView) adObject;
            // A view can have only one parent. Detaching it first avoids IllegalStateException
            // when the same ad is shown again.
            AdUtils.removeFromParent(adView);
            container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Rendered after it is added, so the ad draws inside the container.
            adView.render();
        } else if (adObject instanceof TTNativeExpressAd) {
            final TTNativeExpressAd ttAd = (TTNativeExpressAd) adObject;
            final FrameLayout adContainer = container;
            // The listener is set before render(), so the render result and later events reach it.
            ttAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    // The express view is passed so that it is taken out of the container on
                    // close.
                    onDismiss(ttAd.getExpressAdView());
                }

                @Override
                public void onAdClicked(View view, int type) {
                    onClick();
                }

                @Override
                public void onAdShow(View view, int type) {
                    onShow();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // After a render failure the container stays visible but empty.
                    Logger.log("general_ad", "exit ad render fail: " + code + " " + msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // The same single-parent rule applies to the rendered view, so it is detached
                    // before being added.
                    AdUtils.removeFromParent(view);
                    adContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            });
            ttAd.render();
        }
    }

    public void onShow() {
        if (callback != null) {
            callback.onAdShow();
        }
    }

    public void onClick() {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    /** Takes the ad's view out of the container before telling the callback. */
    public void onDismiss(View adView) {
        // The view is removed before the callback, so the callback sees a container without the
        // ad.
        AdUtils.removeFromParent(adView);
        if (callback != null) {
            callback.onAdDismiss();
        }
    }
}
