package unnamed;

/**
 * What ApkDownloadMgr tells about its downloads: where they go, how a task's extras are kept,
 * and when one finished downloading or installing.
 */
public interface ApkDownloadListener {
    String getDownloadDir();

    /**
     * serializeExtras and parseExtras must round-trip, so parsing the saved text restores the
     * task's extras.
     */
    String serializeExtras(DownloadTask task);

    void onInstallFinished(DownloadTask task);

    void onDownloadFinished(DownloadTask task);

    void clearPackageName();

    void parseExtras(String extra, DownloadTask task);

    void setPackageName(String pkgName);
}
