package clear.sdk;

import java.util.Locale;

/**
 * Tells a file's kind by its extension: audio, video, image, document or archive.
 */
public class FileTypeDetector {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_DOCUMENT = 4;
    public static final int TYPE_ARCHIVE = 5;

    private static final String[] AUDIO = {"mp3", "aac", "m4a", "wav", "flac", "ogg", "amr", "wma", "ape"};
    private static final String[] VIDEO = {"mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "rmvb", "rm", "ts", "webm", "m4v", "mpg", "mpeg"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};
    private static final String[] DOCUMENT = {"pdf", "epub", "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "umd", "mobi"};
    private static final String[] ARCHIVE = {"zip", "rar", "7z", "tar", "gz", "iso"};

    public static int detectType(String name) {
        if (name == null) return TYPE_OTHER;
        // Only the text after the last dot counts. "a.tar.gz" is an archive by "gz", and a hidden
        // ".mp3" still counts as audio.
        int dot = name.lastIndexOf('.');
        if (dot < 0) return TYPE_OTHER;
        // Locale.US keeps lowercasing the same on every device locale, so "JPG" matches "jpg". A
        // name ending in a dot gives "" and TYPE_OTHER.
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        // The lists are checked in this order, so an extension listed twice takes the first kind.
        if (contains(AUDIO, ext)) return TYPE_AUDIO;
        if (contains(VIDEO, ext)) return TYPE_VIDEO;
        if (contains(IMAGE, ext)) return TYPE_IMAGE;
        if (contains(DOCUMENT, ext)) return TYPE_DOCUMENT;
        if (contains(ARCHIVE, ext)) return TYPE_ARCHIVE;
        return TYPE_OTHER;
    }

    /** True for the kinds the media scan reports. */
    public static boolean isSupported(String name) {
        return detectType(name) != TYPE_OTHER;
    }

    private static boolean contains(String[] list, String ext) {
        for (String item : list) {
            if (item.equals(ext)) return true;
        }
        return false;
    }
}
