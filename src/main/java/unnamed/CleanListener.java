package unnamed;

/**
 * Hears the special-clean engine (CleanEngine) through CleanEventDispatcher, on the main thread.
 */
public interface CleanListener {

    /** The engine started or stopped scanning (scanning) or cleaning (cleaning). */
    void onStateChanged(boolean scanning, boolean cleaning);

    /** Scan progress in percent. */
    void onProgress(int percent);

    /** A scan or clean is done. */
    void onFinish();
}
