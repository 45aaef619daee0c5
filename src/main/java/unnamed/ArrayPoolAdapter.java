package unnamed;

/**
 * Describes one kind of array (T) for an array pool: its length, how to make one, the size of an
 * element in bytes and a log tag. Glide's own interface for this is package-private.
 */
public interface ArrayPoolAdapter<T> {
    /**
     * Multiplied by getElementSize(), this gives the array's size in bytes.
     */
    int sizeOf(Object data);

    Object newArray(int length);

    int getElementSize();

    String getTag();
}
