package unnamed;

/**
 * Logs the end of the game box's init.
 */
public class SdkInitCallback {
    /**
     * Only logs; the call has no other effect.
     */
    public void onInitFinished() {
        Logger.info("gamesdk_start", "init finished");
    }
}
