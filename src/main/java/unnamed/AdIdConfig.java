package unnamed;

/**
 * The game box's ad slot ids from the ad config.
 */
public final class AdIdConfig {
    private AdIdConfig() {
    }

    /**
     * The slot id under the ad config key game_loading_card.
     */
    public static String getLoadingCardAdId() {
        return AdUtils.getAdId("game_loading_card", "");
    }
}
