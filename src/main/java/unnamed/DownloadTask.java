package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One app download offered on the result page: where from, which app, and where the APK goes.
 */
public class DownloadTask {
    public String url;
    public String packageName;
    public String displayName;
    public String apkPath;
    /**
     * Volatile so that a pause from another thread is seen by the thread doing the download.
     */
    public volatile boolean running;
    /** Percent downloaded, 0 to 100. */
    public volatile int progress;
    /** The tracking URLs of the ad that offered the app (see ZlhdUrlHandler). */
    public final Map<String, String> extras = new HashMap<>();

    /** Stops the running download; a later start goes on from the start. */
    public void pause() {
        // This only clears the flag. The download stops when its thread next checks running.
        running = false;
    }
}
