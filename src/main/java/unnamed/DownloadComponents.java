package unnamed;

/**
 * The downloader's parts shared by its pieces; Callback is what a download's outcome is told to.
 */
public class DownloadComponents {

    /** Told of a download's outcome (its events are the implementer's own). */
    public interface Callback {
    }
}
