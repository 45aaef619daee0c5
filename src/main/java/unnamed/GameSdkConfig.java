package unnamed;

/**
 * The host's settings for the game box: app id and host, the ad slots, and the split of reward
 * videos between GDT and Pangle (percent).
 */
public class GameSdkConfig {
    public String appId;
    public String appHost;
    public TtAdInfo ttAdInfo;
    public GdtAdInfo gdtAdInfo;
    /**
     * The share of reward videos sent to GDT, in percent. ttRewardPercent is the same for Pangle.
     */
    public int gdtRewardPercent;
    public int ttRewardPercent;
    public boolean muted;

    /** Pangle slots. */
    public static class TtAdInfo {
        public String openInteractionId;
        public String rewardVideoId;
        public String fullScreenVideoId;
        public String interactionId;
        public String backBannerId;
        public String listFeedBannerId;
        public String listInteractionId;
    }

    /** GDT slots. */
    public static class GdtAdInfo {
        /**
         * GDT's own app id, apart from the host's appId.
         */
        public String appId;
        public String rewardVideoId;
        public String bannerId;
    }
}
