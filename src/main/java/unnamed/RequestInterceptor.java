package unnamed;

/**
 * Looks at a download request before it is sent (added to a RequestBuilder).
 */
public interface RequestInterceptor {
}
