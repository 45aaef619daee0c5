package unnamed;

/**
 * Reads the downloader's status codes: positive ones (prepare, start, connected, running) mean
 * the download is under way; paused, failed, done and cancelled are not.
 */
public final class DownloadStatusUtils {
    private DownloadStatusUtils() {
    }

    public static boolean isActiveStatus(int status) {
        // Zero and negative codes both count as not under way.
        return status > 0;
    }
}
