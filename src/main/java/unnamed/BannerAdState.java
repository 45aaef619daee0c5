package unnamed;

/**
 * Whether a banner's screen is stopped; the screen sets it in onStop and resuming clears it.
 */
public abstract class BannerAdState {
    /**
     * Only a flag; nothing here pauses the ad itself.
     */
    public boolean stopped;
}
