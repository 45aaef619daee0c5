package unnamed;

/**
 * Small string helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** A builder that starts with the parts' texts. */
    public static StringBuilder builder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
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
