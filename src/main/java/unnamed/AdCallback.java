package unnamed;

/**
 * The steps of one interstitial request: loaded, then rendered, or the failure of either.
 */
public interface AdCallback {
    /**
     * Load and render failures are told apart, so a caller can tell a fetch error from a display
     * error.
     */
    void onLoadFailed(int code, String err);

    void onRenderFailed(int code, String err);

    void onLoaded(AdWrapper ad);

    void onRendered(AdWrapper ad);
}
