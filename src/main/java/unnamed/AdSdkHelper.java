package unnamed;

/**
 * The game box's check before an ad load: the Pangle SDK is set up by the app, the game box only
 * needs its own settings (CmGameSdk.init) in place.
 */
public final class AdSdkHelper {
    private AdSdkHelper() {
    }

    public static void checkInit() {
        // Only warns; the load still goes ahead before init.
        if (!CmGameSdk.sdkInitialized) {
            Logger.warn("gamesdk_AdLoader", "ad load before the game box init");
        }
    }
}
