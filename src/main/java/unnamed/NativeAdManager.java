package unnamed;

/**
 * Holds the game box's card ad between the list screen and the game pages.
 */
public final class NativeAdManager {
    private static final NativeAdManager INSTANCE = new NativeAdManager();

    /**
     * Null until a screen sets it; readers have to check.
     */
    public CardAd cardAd;

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }
}
