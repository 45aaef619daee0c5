package unnamed;

/**
 * A handler's answer carrying a T.
 */
public class Response<T> {
}
