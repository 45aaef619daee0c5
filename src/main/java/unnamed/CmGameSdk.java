package unnamed;

import android.app.Application;

/**
 * The game box: its init (settings, ad slots, remote switches), account refresh and release.
 */
public final class CmGameSdk {
    public static GameSdkConfig config;
    public static volatile boolean sdkInitialized;
    public static long initAccountTime;

    private CmGameSdk() {
    }

    public static void init(Application app, GameSdkConfig sdkConfig, SdkInitCallback callback, boolean debug) {
        config = sdkConfig;
        if (sdkConfig.ttAdInfo != null && sdkConfig.ttAdInfo.openInteractionId != null) {
            AppConfig.instance.adConfig.loadingSlotId = sdkConfig.ttAdInfo.openInteractionId;
        }
        GameLauncher.requestRemoteConfig();
        sdkInitialized = true;
        if (callback != null) {
            callback.onInitFinished();
        }
    }

    /** Notes when a logged-in account was last refreshed. */
    public static void refreshAccount() {
        if (AccountManager.Holder.instance.isLoggedIn()) {
            GameLauncher.putLong("key_last_refresh_token", System.currentTimeMillis());
        }
    }

    /** Drops what the game list screen held: its cached card ad and its listeners. */
    public static void release() {
        NativeAdManager.getInstance().cardAd = null;
        LoginHelper.gameListListener = null;
    }
}
