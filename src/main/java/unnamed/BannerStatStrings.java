package unnamed;

/**
 * The event names one ad network reports for a banner placement (try render, fail, show, render
 * fail, click, try show, extra), under the placement's stat key.
 */
public abstract class BannerStatStrings {
    /**
     * Fixed for each instance; every event name belongs to this key's placement.
     */
    public final String statKey;

    public BannerStatStrings(String statKey) {
        this.statKey = statKey;
    }

    /** The stat key of a placement is the placement's own name. */
    public static String keyOf(String placement) {
        // The placement string is returned unchanged as its key.
        return placement;
    }

    public abstract String tryRenderKey();

    public abstract String failKey(int errorCode);

    public abstract String showKey();

    public abstract String renderFailKey(int errorCode);

    public abstract String clickKey();

    public abstract String tryShowKey();

    public abstract String extraKey();
}
