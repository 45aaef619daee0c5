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
            // A null part appends "null".
            sb.append(part);
        }
        return sb;
    }

    /** Appends the parts' texts to sb. */
    public static StringBuilder appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /** Appends the app's files folder path to sb. */
    public static StringBuilder appendFilesDir(android.content.Context context, StringBuilder sb) {
        return sb.append(context.getFilesDir().getAbsolutePath());
    }

    public static boolean exists(String path) {
        // A null path counts as missing instead of throwing.
        return path != null && new java.io.File(path).exists();
    }

    /** The parts' texts joined. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** The download's int setting of that name (from its extras), or def. */
    public static int getConfigInt(com.ss.android.socialbase.downloader.model.DownloadInfo info, String name, int def) {
        // Only a Number counts: 3.7 gives 3, while the text "5" gives def.
        Object value = info.O0.get(name);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }
}
