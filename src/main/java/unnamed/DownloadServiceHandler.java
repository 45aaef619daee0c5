package unnamed;

/**
 * Runs one download again after it failed.
 */
public interface DownloadServiceHandler {
    /**
     * id is the download id, the same key DownloadServiceProxy looks handlers up by.
     */
    void retry(int id);
}
