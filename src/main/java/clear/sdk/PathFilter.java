package clear.sdk;

/**
 * Top-level storage folders the media scan leaves alone: the Android folder, which holds apps'
 * own data (the junk scan covers it).
 */
public class PathFilter {

    /** True when root (a top-level folder name) is left alone; pkgName is not used for that. */
    public static boolean matches(String root, String pkgName) {
        // Case is ignored, so "Android" and "ANDROID" both match. A null root never matches.
        return root != null && root.equalsIgnoreCase("android");
    }
}
