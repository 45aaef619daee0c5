package clear.sdk;

import android.provider.Settings;

/**
 * Sampling of the engine's cloud configs: a config names the percentage of devices it applies to.
 */
public class CacheListUtils {

    /** True when this device falls in the sample; sampleInfo is a percentage (0-100). */
    public static boolean isSampleHit(String sampleInfo) {
        try {
            // A null or non-numeric sampleInfo, or a ContextHolder that was never set, lands in
            // the catch and means no hit.
            int percent = Integer.parseInt(sampleInfo.trim());
            String id = Settings.Secure.getString(ContextHolder.get().appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The bucket is 0-99. Example: an id hash of 1234 gives bucket 34, which hits when
            // percent is above 34.
            return Math.abs(String.valueOf(id).hashCode() % 100) < percent;
        } catch (Exception e) {
            return false;
        }
    }
}
