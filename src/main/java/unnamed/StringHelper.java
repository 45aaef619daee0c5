package unnamed;

/**
 * Small string helpers.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** The text without surrounding blanks; "" for null. */
    public static String normalize(String text) {
        // trim removes every leading and trailing char up to U+0020.
        return text == null ? "" : text.trim();
    }
}
