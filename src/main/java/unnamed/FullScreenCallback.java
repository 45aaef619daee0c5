package unnamed;

/**
 * Result of a full-screen video ad load.
 */
public interface FullScreenCallback {
    /**
     * code and msg come from the network. FxingAdSource always sends 0.
     */
    void onLoadFailed(int code, String msg);

    void onLoadSuccess(FullScreenAd ad);
}
