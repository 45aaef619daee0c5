package unnamed;

/**
 * The memory boost screen's look: its navigation bar style.
 */
public class BoostConfig {
    public final NaviBarStyle naviBarStyle;

    /** The builder's style is used unless a style is given. */
    public BoostConfig(BoostConfigBuilder builder, NaviBarStyle style) {
        // The builder is itself a NaviBarStyle, so it serves as the default.
        this.naviBarStyle = style != null ? style : builder;
    }

    public static class BoostConfigBuilder extends NaviBarStyle<BoostConfigBuilder> {
    }
}
