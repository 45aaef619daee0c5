package unnamed;

/**
 * Small string helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** A builder that starts with the text. */
    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    /** The parts' texts joined. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
