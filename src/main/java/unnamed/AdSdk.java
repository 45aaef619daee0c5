package unnamed;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The app's ad facade: a request goes to the ad source (network) its config names
 * (AdUtils.createAdSource); with no source for the number the request is answered with a load
 * failure, on the main thread. Also the ad event log of all sources.
 */
public class AdSdk {
    public static final int ERROR_NO_SOURCE = -1;

    public static class Holder {
        /**
         * loader, config, Provider.adManager and Reporter.instance are all this one object.
         */
        public static final AdSdk INSTANCE = new AdSdk();
        public static final AdSdk loader = INSTANCE;
        public static final AdSdk config = INSTANCE;
    }

    /** The networks' shared set-up: the Toutiao manager, the Fun app id, the source report. */
    public static class Provider {
        public static final AdSdk adManager = Holder.INSTANCE;
    }

    public static class Reporter {
        public static final AdSdk instance = Holder.INSTANCE;
    }

    /** Asks for an interstitial. */
    public void load(final AdConfig config, final AdCallback callback) {
        // A new source is made for each request from config.adSource.
        AdSource source = AdUtils.createAdSource(config.adSource);
        if (source != null) {
            source.loadInterstitial(config, callback);
            return;
        }
        // Posted rather than called directly, so the callback runs on the main thread and never
        // before load returns.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadFailed(ERROR_NO_SOURCE, "no loader for ad source " + config.adSource);
            }
        });
    }

    /** Asks for banner views. */
    public void load(final AdConfig config, final AdLoadListener listener) {
        AdSource source = AdUtils.createAdSource(config.adSource);
        if (source != null) {
            source.loadBanner(config, listener);
            return;
        }
        // Posted for the same reason as the interstitial failure.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadFailed(ERROR_NO_SOURCE, "no loader for ad source " + config.adSource);
            }
        });
    }

    /**
     * Asks TTAdSdk on each call; nothing is kept here.
     */
    public TTAdManager ttManager() {
        return TTAdSdk.getAdManager();
    }

    /** The app key the 360 (Torch) network knows this app by; none is configured in this build. */
    public String getAppKey() {
        return "";
    }

    /** The ad source the 360 (Torch) landing pages are reported under: this app's 360 app key. */
    public String getAdSource() {
        return getAppKey();
    }

    /** The app id the Fun (fxing) network knows this app by; none is configured in this build. */
    public String appId() {
        return "";
    }

    /** Counts a request to the source (1 toutiao, 2 gdt, 4 kshou, 6 jd, 7 fxing). */
    public void reportSource(int source) {
        // The network's name from AdUtils.getAdSourceName becomes the label of an ad_request
        // event.
        Analytics.getInstance().onEvent("ad_request", AdUtils.getAdSourceName(source));
    }

    public void report(int source) {
        // Same as reportSource.
        reportSource(source);
    }

    /**
     * Log lines read "<source> <type> <event> ...", e.g. source toutiao, type banner, code 123
     * gives "toutiao banner request 123".
     */
    public static void logRequest(String source, String type, String codeId) {
        Logger.debug("ad_log", source + " " + type + " request " + codeId);
    }

    public static void logError(String source, String type) {
        // No message and code 0, so the line ends "error 0 ".
        logError(source, type, "", 0);
    }

    public static void logError(String source, String type, String msg, int code) {
        Logger.debug("ad_log", source + " " + type + " error " + code + " " + msg);
    }

    public static void logLoaded(String source, String type, int count) {
        Logger.debug("ad_log", source + " " + type + " loaded " + count);
    }

    public static void logReady(String source, String type) {
        Logger.debug("ad_log", source + " " + type + " ready");
    }

    public static void logRenderSuccess(String source, String type) {
        Logger.debug("ad_log", source + " " + type + " rendered");
    }

    public static void logShow(String source, String type) {
        Logger.debug("ad_log", source + " " + type + " show");
    }

    public static void logExposure(String source, String type) {
        Logger.debug("ad_log", source + " " + type + " exposure");
    }

    public static void logClick(String source, String type) {
        Logger.debug("ad_log", source + " " + type + " click");
    }

    public static void logDismiss(String source, String type) {
        Logger.debug("ad_log", source + " " + type + " dismiss");
    }

    public static void logClosed(String source, String type) {
        Logger.debug("ad_log", source + " " + type + " closed");
    }
}
