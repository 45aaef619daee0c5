package unnamed;

/**
 * The downloader's log.
 */
public final class DownloadLogger {
    private DownloadLogger() {
    }

    public static void log(String tag, String msg) {
        // Every downloader message goes under the "downloader" category, with the caller's tag
        // kept.
        Logger.debug("downloader", tag, msg);
    }
}
