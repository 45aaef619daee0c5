package unnamed;

/**
 * How the storage-permission screen looks: theme colour (as resource and as ARGB), background,
 * title colour and button text.
 */
public class PermissionGuideConfig {
    public final int themeColorRes;
    public final int backgroundRes;
    public final int titleColorRes;
    public final int buttonTextRes;
    /**
     * The theme colour as a ready ARGB value beside themeColorRes; nothing here checks that the
     * two agree.
     */
    public final int themeColor;

    public PermissionGuideConfig(Builder builder) {
        themeColorRes = builder.themeColorRes;
        backgroundRes = builder.backgroundRes;
        titleColorRes = builder.titleColorRes;
        buttonTextRes = builder.buttonTextRes;
        themeColor = builder.themeColor;
    }

    /**
     * Fields left unset stay 0, which is never a valid resource id, so set each one before passing
     * the builder on.
     */
    public static class Builder {
        public int themeColorRes;
        public int backgroundRes;
        public int titleColorRes;
        public int buttonTextRes;
        public int themeColor;
    }
}
