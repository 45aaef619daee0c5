/*
 * Builds statistics event keys for one ad network's banner, choosing a naming scheme by placement.
 * "lock_screen_banner" uses bare keys, "tools_box_banner" adds a "banner_" prefix, and any other
 * placement adds a "scan_banner_" prefix. Each method switches over the same three cases.
 */
package unnamed;

import java.util.Locale;

/**
 * 头条广告相关的统计
 */

public class ToutiaoBannerStrings extends BannerStatStrings {
    public String placement;

    /**
     * The parent receives the key that BannerStatStrings.keyOf derives from the placement.
     */
    public ToutiaoBannerStrings(String placement) {
        super(BannerStatStrings.keyOf(placement));
        this.placement = placement;
    }

    @Override
    public String tryRenderKey() {
        // A switch on a String throws NullPointerException when placement is null, so every key
        // method needs a non-null placement.
        switch (this.placement) {
            case "lock_screen_banner":
                // Example: lock_screen_banner gives "try_render_toutiao", and an unknown placement
                // gives "scan_banner_try_render_toutiao".
                return String.format(Locale.getDefault(), "try_render_%s", "toutiao");
            case "tools_box_banner":
                return String.format(Locale.getDefault(), "try_render_banner_%s", "toutiao");
            default:
                return String.format(Locale.getDefault(), "scan_banner_try_render_%s", "toutiao");
        }
    }

    @Override
    public String failKey(int errorCode) {
        switch (this.placement) {
            case "lock_screen_banner":
                // Lock screen and tools box share one failure key built by StringUtils.concat.
                return StringUtils.concat("toutiao_fail_", errorCode);
            case "tools_box_banner":
                return StringUtils.concat("toutiao_fail_", errorCode);
            default:
                // Puts the network before "fail", unlike the render-fail keys. Example: errorCode
                // 5 gives "scan_banner_toutiao_fail_5".
                return String.format(Locale.CHINA, "scan_banner_%s_fail_%d", "toutiao", errorCode);
        }
    }

    @Override
    public String showKey() {
        switch (this.placement) {
            case "lock_screen_banner":
                return "show_toutiao";
            case "tools_box_banner":
                return "banner_show_toutiao";
            default:
                return String.format(Locale.getDefault(), "scan_banner_show_%s", "toutiao");
        }
    }

    @Override
    public String renderFailKey(int errorCode) {
        switch (this.placement) {
            case "lock_screen_banner":
                // Example: errorCode 5 gives "render_fail_toutiao_5". The tools box and other
                // cases only change the prefix.
                return String.format(Locale.getDefault(), "render_fail_%s_%d", "toutiao", errorCode);
            case "tools_box_banner":
                return String.format(Locale.getDefault(), "banner_render_fail_%s_%d", "toutiao", errorCode);
            default:
                return String.format(Locale.getDefault(), "scan_banner_render_fail_%s_%d", "toutiao", errorCode);
        }
    }

    @Override
    public String clickKey() {
        switch (this.placement) {
            case "lock_screen_banner":
                // Lock screen and tools box use fixed strings, while the fallback formats the same
                // name into its pattern.
                return "click_toutiao";
            case "tools_box_banner":
                return "banner_click_toutiao";
            default:
                return String.format(Locale.getDefault(), "scan_banner_click_%s", "toutiao");
        }
    }

    @Override
    public String tryShowKey() {
        switch (this.placement) {
            case "lock_screen_banner":
                return "try_show_toutiao";
            case "tools_box_banner":
                return "banner_try_show_toutiao";
            default:
                return String.format(Locale.getDefault(), "scan_banner_try_show_%s", "toutiao");
        }
    }

    @Override
    public String extraKey() {
        return "";
    }
}
