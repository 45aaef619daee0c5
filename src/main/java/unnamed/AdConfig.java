package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * What an ad request asks for: the activity it shows in, the style and number of ads, sizes
 * (-1 match parent, -2 wrap content; express width in dp), margins, time-out and play options.
 */
public class AdConfig {
    public Activity activity;
    public int adStyle;
    public Bundle extras;
    public boolean autoLoad;
    /**
     * How many ads to load at once. maxCount and minCount bound how many of them show.
     */
    public int adCount;
    /**
     * In dp, unlike width and height, which take -1, -2 or a size.
     */
    public int expressWidth;
    /**
     * -1 and -2 are the ViewGroup.LayoutParams values for match parent and wrap content; other
     * values are sizes.
     */
    public int width;
    public int height;
    /** Milliseconds to wait for the ad. */
    public int timeout;
    public boolean muted;
    public boolean showClose;
    public boolean cacheEnabled;
    public int marginTop;
    public int marginBottom;
    public int padding;
    public boolean videoAutoPlay;
    public boolean fullScreen;
    public boolean preload;
    public boolean landscape;
    public android.content.Context context;
    /** The ad network: 1 toutiao, 2 gdt, 4 kshou, 6 jd, 7 fxing. */
    public int adSource;
    /**
     * The network's own slot id, read by the source named in adSource.
     */
    public String codeId;
    public String title;
    public int orientation;
    public int expressHeight;
    public boolean useTextureView;
    public boolean skippable;
    public int retryCount;
    public boolean interstitial;
    public boolean fetchCoreOnly;
    public boolean supportDeeplink;
    public boolean requestMode;
    public boolean showLogo;
    /** Most ads to show; adCount is how many to load. */
    public int maxCount;
    public boolean darkMode;
    public int cornerRadius;
    /** Load only when the slot comes into view. */
    public boolean lazyLoad;
    /** Index of the slot on its page. */
    public int adPosition;
    /** A view shown with the ad, or null. */
    public android.view.View extraView;
    /** Fewest ads to show. */
    public int minCount;
    public int paddingTop;
    public int paddingBottom;
    /** Banner display options: a default video when no ad, animated close, close with the page, refresh, keep the first ad shown, operation slot, rounded corners. */
    public boolean showDefaultVideo;
    public boolean closeAnim;
    public boolean finishWithPage;
    public boolean autoRefresh;
    public boolean keepFirstShow;
    public boolean hasOp;
    public boolean roundCorner;
    /** Set when the caller takes the ads as they arrive; the source then releases its banner views. */
    public boolean autoShow;
    /** Express (network-rendered) ads rather than self-rendered ones. */
    public boolean expressMode;
    /** Ask the user before an app download starts. */
    public boolean showDownloadConfirm;
    public int paddingHorizontal;
    public int paddingVertical;
    /** The ad shows as a dialog (a pop-up). */
    public boolean dialogStyle;
}
