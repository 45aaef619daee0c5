package unnamed;

import androidx.annotation.Nullable;

/**
 * The ad network fxing (Funshion), source 7. It serves reward videos only, which the reward
 * video page loads itself, so every request here fails.
 */
public class FxingAdSource implements AdSource {

    @Override
    public void loadInterstitial(AdConfig config, @Nullable AdCallback callback) {
        // Callbacks may be null. Then the failure goes unreported.
        if (callback != null) {
            callback.onLoadFailed(0, "fxing: no interstitial");
        }
    }

    @Override
    public void loadBanner(AdConfig config, @Nullable AdLoadListener listener) {
        if (listener != null) {
            listener.onLoadFailed(0, "fxing: no banner");
        }
    }

    @Override
    public void loadSplash(AdConfig config, @Nullable SplashCallback callback) {
        // Splash failures go through onError, unlike the other three requests.
        if (callback != null) {
            callback.onError(0, "fxing: no splash");
        }
    }

    @Override
    public void loadFullScreenVideo(AdConfig config, @Nullable FullScreenCallback callback) {
        if (callback != null) {
            callback.onLoadFailed(0, "fxing: no full-screen video");
        }
    }
}
