package unnamed;

/**
 * Keeps the current share code in the app's preferences.
 */
public class ShareCodeManager {
    public static final String KEY_CODE = "share_code";
    public static final String KEY_ENABLED = "share_code_enabled";
    public static final String KEY_SHOW = "share_code_show";

    /** The stored share code; never null, invalid when none is stored. */
    public static ShareCodeInfo getInfo() {
        ShareCodeInfo info = new ShareCodeInfo();
        // Missing keys read as an empty code with both flags off, so with nothing stored the info
        // is invalid and disabled.
        info.code = PreferenceHelper.getString(KEY_CODE, "");
        info.enabled = PreferenceHelper.getBoolean(KEY_ENABLED, false);
        info.shouldShow = PreferenceHelper.getBoolean(KEY_SHOW, false);
        return info;
    }
}
