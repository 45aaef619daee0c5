package unnamed;

/**
 * Decides about a failed download (set on a RequestBuilder).
 */
public interface ErrorHandler {
}
