package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.H5PayGameActivity;

import java.util.List;

/**
 * The loading ad of a game page (Pangle interaction express ad through InteractionAdLoader, slot
 * AppConfig's loadingSlotId), shown in the
 * loading area while the game loads; shows and clicks go to the host's game-ad listener (type 8).
 */
public class ExpressAdLoader {
    public final H5PayGameActivity activity;
    public TTNativeExpressAd ad;

    public ExpressAdLoader(H5PayGameActivity activity) {
        this.activity = activity;
    }

    public void load(final String gameId) {
        String slotId = AppConfig.instance.adConfig.loadingSlotId;
        // With no loading slot configured, nothing is requested.
        if (TextUtils.isEmpty(slotId)) {
            Logger.info("gamesdk_h5paygame", "no loading ad slot");
            return;
        }
        new InteractionAdLoader(activity, new AdRequestConfig(slotId), new AdListenerConfig(new BaseAdLoader.LoadCallback() {
            @Override
            public void onError(String stage, int code, String message) {
                Logger.warn("gamesdk_h5paygame", "loading ad error", stage, code, message);
            }

            @Override
            public void onAdLoaded(List ads) {
                // The game page may be gone by the time the answer arrives.
                if (GameLauncher.isActivityDestroyed(activity)) {
                    return;
                }
                // Only the first ad is used. The cast assumes InteractionAdLoader hands back
                // NativeExpressAdWrapper items.
                show(((NativeExpressAdWrapper) ads.get(0)).ad, gameId);
            }
        }), null, null).loadAd();
    }

    private void show(TTNativeExpressAd expressAd, final String gameId) {
        // Kept in the field for as long as the page holds it.
        ad = expressAd;
        final FrameLayout container = activity.findViewById(R.id.cmgame_sdk_loading_native_container);
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // Closing the ad empties the loading area and hides it.
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(View view, int type) {
                report(gameId, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                report(gameId, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // On a failed render the area is hidden and the view left in it.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        // Any earlier ad view is removed first, so the area holds only one.
        container.removeAllViews();
        container.addView(ad.getExpressAdView());
        container.setVisibility(View.VISIBLE);
        // Render comes after the view is attached and visible. It draws into that view in place.
        ad.render();
    }

    private static void report(String gameId, int action) {
        GameAdListener listener = LoginHelper.gameAdListener;
        if (listener != null) {
            // Type 8 marks the loading ad. Action 1 means shown and 2 means clicked.
            listener.onGameAdAction(gameId, 8, action, "Pangle");
        }
    }
}
