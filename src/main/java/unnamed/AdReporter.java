package unnamed;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Counts the reward videos shown in this process.
 */
public final class AdReporter {
    private static final AdReporter instance = new AdReporter();
    public int shownCount;

    public static AdReporter getInstance() {
        return instance;
    }

    /**
     * Synchronized so shows reported from several threads are all counted; the ad itself is not
     * used.
     */
    public synchronized void onAdShown(TTRewardVideoAd ad) {
        shownCount++;
        Logger.info("gamesdk_TTGameAd", "reward videos shown: " + shownCount);
    }
}
