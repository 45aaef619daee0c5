package unnamed;

/**
 * Describes byte arrays for use with an array pool.
 */
public final class ByteArrayPool implements ArrayPoolAdapter<byte[]> {

    @Override
    public int sizeOf(Object data) {
        return ((byte[]) data).length;
    }

    @Override
    public Object newArray(int length) {
        return new byte[length];
    }

    @Override
    public int getElementSize() {
        // One byte per element, so a pool's byte size equals the array length that sizeOf reports.
        return 1;
    }

    @Override
    public String getTag() {
        return "ByteArrayPool";
    }
}
