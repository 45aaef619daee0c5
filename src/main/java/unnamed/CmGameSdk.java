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
            // The loading slot is overridden only when an interaction id is given.
            AppConfig.instance.adConfig.loadingSlotId = sdkConfig.ttAdInfo.openInteractionId;
        }
        // The remote config request is only started here. Initialisation does not wait for it.
        GameLauncher.requestRemoteConfig();
        // Flagged before the callback, so the callback already sees the SDK as ready.
        sdkInitialized = true;
        if (callback != null) {
            callback.onInitFinished();
        }
    }

    /**
     * Has the server check a logged-in account's token (AuthLogin); the answer goes through
     * LoginResponseListener, which keeps a valid token and notes the refresh time.
     */
    public static void refreshAccount() {
        if (!AccountManager.Holder.instance.isLoggedIn()) {
            return;
        }
        // The body reads {"common":{"app_id":…,"uid":…,"token":…}}.
        String body = "{\"common\":" + new CommonParams().build() + "}";
        // The headers are built from the exact body string that is sent.
        HttpUtils.post(ApiUrls.AUTH_LOGIN, HttpUtils.buildHeaders(body),
                okhttp3.RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, body),
                new LoginResponseListener(UserManager.Holder.loginListener, new AuthResultListener() {
                    @Override
                    public void onResult(boolean success, String message) {
                        Logger.info("gamesdk_start", "refresh account: " + success + " " + message);
                    }
                }, "refresh_account"));
    }

    /** Drops what the game list screen held: its cached card ad and its listeners. */
    public static void release() {
        NativeAdManager.getInstance().cardAd = null;
        LoginHelper.gameListListener = null;
    }
}
