package unnamed;

/**
 * A request: the key that requests for the same thing share, and who to tell about it.
 */
public class Request {
    /**
     * Final, so a request's key never changes after construction.
     */
    public final String key;
    public final RequestListener listener;

    public Request(String key, RequestListener listener) {
        this.key = key;
        this.listener = listener;
    }
}
