package unnamed;

/**
 * Gets a page of the money records, or null when it could not be loaded.
 */
public interface MoneyListCallback {
    /**
     * Also null when the server's code is missing or not 0.
     */
    void onResult(MoneyListResponse result);
}
