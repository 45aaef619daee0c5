package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.List;

/**
 * Base of the game box's Pangle ad loaders: the slot to load, the settings the ads carry, and the
 * callback that takes the loaded ads or the error.
 */
public abstract class BaseAdLoader {

    /** Takes the loaded ads, or the reason there are none. */
    public interface LoadCallback {
        /**
         * A raw list whose element type depends on the subclass.
         */
        void onAdLoaded(List ads);

        void onError(String stage, int code, String message);
    }

    public final Activity activity;
    public final String codeId;
    public final AdRequestConfig adInfo;
    public final AdDisplayConfig adSetting;
    public final LoadCallback loadCallback;

    public BaseAdLoader(@NonNull Activity activity,
                        @NonNull AdRequestConfig requestConfig,
                        @Nullable AdListenerConfig listenerConfig,
                        @Nullable AdDisplayConfig displayConfig,
                        @Nullable AdTrackerConfig trackerConfig) {
        this.activity = activity;
        this.adInfo = requestConfig;
        this.codeId = requestConfig.codeId;
        // May be null, because display settings are optional.
        this.adSetting = displayConfig;
        // Null when no listener config is given, so every use checks for null.
        this.loadCallback = listenerConfig == null ? null : listenerConfig.loadCallback;
    }

    public abstract void loadAd();

    public TTAdNative getAdNative() {
        // Makes a new ad native on each call, bound to this loader's activity.
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    /** The SDK answered without an ad. */
    public void onNoAd() {
        log("no ad for " + codeId);
        if (loadCallback != null) {
            // Reported as an error with stage "onNoAd" and code -1.
            loadCallback.onError("onNoAd", -1, "no ad");
        }
    }

    public void log(String message) {
        Logger.info("gamesdk_AdLoader", message);
    }
}
