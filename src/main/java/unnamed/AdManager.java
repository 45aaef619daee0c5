package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The game box's ad set-up and sizes.
 */
public final class AdManager {
    private AdManager() {
    }

    /** Makes sure the ad SDK is ready. */
    public static void init() {
        // Only the call matters; the manager it returns is dropped.
        TTAdSdk.getAdManager();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
