package unnamed;

/**
 * The app's ad facade: a request goes to the ad network its config names. No ad network can be
 * loaded in this build (the network sources, {@link AdSource}, have no loader), so every request
 * is answered with the network's load failure, on the main thread, and the callers go on without
 * an ad.
 */
public class AdSdk {
    public static final int ERROR_NO_SOURCE = -1;

    public static class Holder {
        public static final AdSdk INSTANCE = new AdSdk();
        public static final AdSdk loader = INSTANCE;
    }

    /** Asks for an interstitial. */
    public void load(final AdConfig config, final AdCallback callback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadFailed(ERROR_NO_SOURCE, "no loader for ad source " + config.adSource);
            }
        });
    }

    /** Asks for banner views. */
    public void load(final AdConfig config, final AdLoadListener listener) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadFailed(ERROR_NO_SOURCE, "no loader for ad source " + config.adSource);
            }
        });
    }
}
