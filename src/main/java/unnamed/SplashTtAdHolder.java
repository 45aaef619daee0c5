package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * A Toutiao splash ad handed from the splash to the main screen, with where it was on screen and
 * where its zoomed-out ("click eye") window goes.
 */
public class SplashTtAdHolder {
    private static final SplashTtAdHolder INSTANCE = new SplashTtAdHolder();

    public TTSplashAd ad;
    public View view;
    public final int[] viewLocation = new int[2];
    public int containerWidth;
    public int containerHeight;
    /** Whether the ad supports shrinking into a small window (the SDK says so when it loads). */
    public boolean loaded;
    public int adWidth;
    public int adHeight;
    /** 0 puts the small window on the left, otherwise on the right. */
    public int gravity;
    public int offsetX;
    public int offsetY;
    public long duration;

    public static SplashTtAdHolder getInstance() {
        // The same object every time; all sizes stay 0 until prepare runs.
        return INSTANCE;
    }

    /**
     * Sizes the small window: 30% of the screen's short side wide, 16:9 tall, 6 dp from the right
     * edge and 100 dp above the bottom, shrinking in 300 ms.
     */
    public void prepare(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        adWidth = Math.round(shortSide * 0.3f);
        // Example: a short side of 1080 gives a width of 324 and a height of 324 * 16 / 9 = 576.
        adHeight = Math.round(adWidth * 16 / 9f);
        offsetX = SystemUtils.dpToPxWithContext(context, 6);
        offsetY = SystemUtils.dpToPxWithContext(context, 100);
        // 1 puts the small window on the right.
        gravity = 1;
        duration = 300L;
    }
}
