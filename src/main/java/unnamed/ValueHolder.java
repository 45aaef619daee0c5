package unnamed;

/**
 * A value source that holds its value, starting from the one it is built with.
 */
public abstract class ValueHolder<T> implements ValueSource<T> {
    /**
     * Starts as the constructor's value; public, so it can be replaced at any time.
     */
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
