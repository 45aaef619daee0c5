package unnamed;

/**
 * What a game page hears of its reward video.
 */
public interface GameRewardAdCallback {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    /**
     * A full play. A skip goes to onSkippedVideo instead.
     */
    void onVideoFinished();

    void onSkippedVideo();

    void onVideoError();
}
