package unnamed;

/**
 * What the host of a GDT reward video hears of it.
 */
public interface RewardAdListener2 {
    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onAdClose();

    void onAdError();
}
