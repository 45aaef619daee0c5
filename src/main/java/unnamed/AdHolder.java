package unnamed;

/**
 * Holds what an ad view or loader got from its ad source.
 */
public class AdHolder {
    /** The loaded interstitial. */
    public AdWrapper interstitialAd;

    /** Download progress of an app ad; ignored unless a holder overrides it. */
    public void onIdle() {
    }

    /**
     * Every hook is a no-op here; a subclass overrides only those it needs.
     */
    public void onProgressUpdate(int percent) {
    }

    public void onDownloadFinished() {
    }

    public void onInstalled() {
    }
}
