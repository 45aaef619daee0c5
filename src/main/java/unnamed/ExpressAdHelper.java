package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

import java.util.List;

/**
 * The game list's interaction ad (Pangle express): loaded for the list's slot and shown in a
 * dialog over the list; shows and clicks go to the host's game-ad listener (type 10).
 */
public class ExpressAdHelper {
    public final GameView gameView;
    public final Activity activity;
    public Dialog dialog;

    public ExpressAdHelper(GameView gameView, Activity activity) {
        this.gameView = gameView;
        this.activity = activity;
    }

    public void showAd(CmGameAdConfig config) {
        // With no list slot configured, nothing is requested.
        if (config == null || TextUtils.isEmpty(config.listInteractionId)) {
            Logger.info("gamesdk_GameView", "no list interaction ad slot");
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(config.listInteractionId)
                .setExpressViewAcceptedSize(300, 0).setAdCount(1).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.warn("gamesdk_GameView", "list ad error", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The page may have closed while the ad loaded. Only the first ad of the answer is
                // used.
                if (ads == null || ads.isEmpty() || GameLauncher.isActivityDestroyed(activity)) {
                    return;
                }
                show(ads.get(0));
            }
        });
    }

    private void show(TTNativeExpressAd ad) {
        // A new dialog is made for each ad. The field holds the latest one.
        dialog = new Dialog(activity);
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // Closing the ad closes its dialog too.
                dialog.dismiss();
            }

            @Override
            public void onAdClicked(View view, int type) {
                report(2);
            }

            @Override
            public void onAdShow(View view, int type) {
                report(1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render would leave an empty dialog on screen, so it is closed.
                dialog.dismiss();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        // The view is placed and the dialog shown before render, which then fills that view where
        // it stands.
        dialog.setContentView(ad.getExpressAdView());
        dialog.show();
        ad.render();
    }

    private void report(int action) {
        GameAdListener listener = LoginHelper.gameAdListener;
        if (listener != null) {
            // Type 10 marks the list's interaction ad. It is tied to no single game, so the id is
            // empty.
            listener.onGameAdAction("", 10, action, "Pangle");
        }
    }
}
