/*
 * Converts a byte array to lowercase hex, two characters per byte in array order; a null array
 * throws NullPointerException.
 */
package unnamed;

public class HexUtils {
    public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        int offset = 0;
        int count = bytes.length;
        if ((offset + count) > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] buffer = new char[count * 2];
        int index = 0;
        for (int i = offset; i < offset + count; i++) {
            byte b = bytes[i];
            // The byte is sign-extended to an int, so the mask keeps only the high nibble: 0xA7
            // gives 'a' here and '7' on the next line, producing "a7".
            buffer[index++] = HEX_DIGITS[(b >>> 4) & 0x0F];
            buffer[index++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(buffer, 0, buffer.length);
    }

}
