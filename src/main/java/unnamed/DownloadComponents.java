package unnamed;

import com.ss.android.downloadlib.addownload.model.NativeDownloadModel;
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
        /**
         * INSTANCE is built when Holder is first used, under the JVM's class-init lock, so no
         * explicit locking is needed.
         */
        public static final DownloadComponents INSTANCE = new DownloadComponents();
    }

    /**
     * Keyed by download id. ConcurrentHashMap allows access from several threads without a lock
     * and rejects null keys and values.
     */
    public final Map<Integer, NativeDownloadModel> models = new ConcurrentHashMap<>();

    public NativeDownloadModel findByDownloadInfo(DownloadInfo info) {
        return models.get(info.z());
    }

    /** The record of the ad with the id, or null. */
    public NativeDownloadModel findById(long id) {
        // This is a linear scan of every record, and if ids repeat, the first match is returned.
        for (NativeDownloadModel model : models.values()) {
            if (model.id == id) {
                return model;
            }
        }
        return null;
    }
}
