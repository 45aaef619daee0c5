package unnamed;

/**
 * Told about the game box's ad shows and clicks.
 */
public interface GameAdListener {
    /**
     * sdkShowAdType: 8 means loading ad, 10 means list interaction. adExposeOrClick: 1 means
     * shown, 2 means clicked.
     */
    void onGameAdAction(String gameId, int sdkShowAdType, int adExposeOrClick, String adChannelName);
}
