package unnamed;

/**
 * Generic marker interface with no methods, typed by its payload.
 */
public interface Payload<T> {
}
