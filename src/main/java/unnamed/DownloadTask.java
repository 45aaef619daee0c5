package unnamed;

/**
 * One app download offered on the result page: where from, which app, and where the APK goes.
 */
public class DownloadTask {
    public String url;
    public String packageName;
    public String displayName;
    public String apkPath;
    public volatile boolean running;

    /** Stops the running download; a later start goes on from the start. */
    public void pause() {
        running = false;
    }
}
