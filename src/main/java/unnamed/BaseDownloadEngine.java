package unnamed;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the records of the downloads by id; a subclass says which may download.
 */
public abstract class BaseDownloadEngine {
    /**
     * A concurrent map, so records may be read and written from several threads.
     */
    public final Map<Integer, DownloadInfo> downloadInfos = new ConcurrentHashMap<>();

    public abstract boolean isDownloadable(int downloadId);

    public DownloadInfo getDownloadInfo(int downloadId) {
        // Null when no record has that id.
        return downloadInfos.get(downloadId);
    }
}
