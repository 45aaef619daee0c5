package unnamed;

/**
 * The outcome of a request, handed to the request (and the requests waiting under its key).
 */
public abstract class RequestResult {
    /**
     * Delivers this outcome to the given request.
     */
    public abstract void dispatch(Request request);

    public abstract String getType();
}
