package unnamed;

/**
 * Told how an account check ended: success, or failure with its reason.
 */
public interface AuthResultListener {
    /**
     * When success is false, message gives the reason the check failed.
     */
    void onResult(boolean success, String message);
}
