package unnamed;

/**
 * Bytes read for a download: the first size bytes of data are valid.
 */
public class DataBuffer {
    public final byte[] data;
    /**
     * This is the count of valid bytes, from 0 to data.length. Bytes past it are not part of the
     * read.
     */
    public int size;

    public DataBuffer(int capacity) {
        data = new byte[capacity];
    }
}
