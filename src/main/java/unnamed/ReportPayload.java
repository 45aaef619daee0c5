package unnamed;

/**
 * What the event reports say of the app itself: its package, version and channel.
 */
public class ReportPayload {
    /**
     * Final and set once; null values are kept as given.
     */
    public final String packageName;
    public final String versionName;
    public final String channel;

    public ReportPayload(String packageName, String versionName, String channel) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.channel = channel;
    }
}
