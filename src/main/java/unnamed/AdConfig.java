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
    public int adCount;
    public int expressWidth;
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
}
