package unnamed;

/**
 * The game box's ad slots as set at init: the loading ad shown while a game opens.
 */
public final class AppConfig {
    public static final AppConfig instance = new AppConfig();

    /**
     * Final, so every reader shares one AdConfig whose fields are set in place.
     */
    public final AdConfig adConfig = new AdConfig();

    public static class AdConfig {
        public String loadingSlotId = "";
    }
}
