package unnamed;

/**
 * A filter over items: apply answers whether the item is kept. (java.util.function is only on
 * API 24 and later, below the app's minimum SDK.)
 */
public interface Predicate<T, R> {
    /**
     * R is generic, so a Boolean answer can be null and throw when unboxed.
     */
    R apply(T item);
}
