package unnamed;

/**
 * Told when a request fails.
 */
public interface RequestListener {
    /**
     * Called once a request has failed, with its code, message and cause.
     */
    void onFailed(int code, String message, Throwable cause);
}
