package unnamed;

/**
 * Something that gives a value of type T.
 */
public interface ValueSource<T> {
    /**
     * Asked each time the value is needed.
     */
    T getValue();
}
