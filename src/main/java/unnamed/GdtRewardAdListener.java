package unnamed;

/**
 * What the host of a GDT reward video hears of it.
 */
public interface GdtRewardAdListener {
    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onAdClose();

    void onAdError();
}
