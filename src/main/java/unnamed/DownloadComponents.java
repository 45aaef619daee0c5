package unnamed;

import com.ss.android.downloadlib.addownload.model.DownloadTask2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloader's parts shared by its pieces: the ad records of the downloads by download id;
 * Callback is what a download's outcome is told to.
 */
public class DownloadComponents {

    /** Told of a download's outcome (its events are the implementer's own). */
    public interface Callback {
    }

    public static class Holder {
        public static final DownloadComponents INSTANCE = new DownloadComponents();
    }

    public final Map<Integer, DownloadTask2> models = new ConcurrentHashMap<>();

    public DownloadTask2 findByDownloadInfo(DownloadInfo info) {
        return models.get(info.z());
    }

    /** The record of the ad with the id, or null. */
    public DownloadTask2 findById(long id) {
        for (DownloadTask2 model : models.values()) {
            if (model.id == id) {
                return model;
            }
        }
        return null;
    }
}
