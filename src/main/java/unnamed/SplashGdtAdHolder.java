package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.qq.e.ads.splash.SplashAD;

/**
 * A GDT splash ad handed from the splash to the main screen, with where and how large it was and
 * where its zoomed-out window goes (30% of the screen's short side wide, 16:9, 6 dp from the right,
 * 100 dp above the bottom, 300 ms).
 */
public class SplashGdtAdHolder {
    public SplashAD splashAd;
    public View view;
    public final int[] targetLocation = new int[2];
    public int width;
    public int height;
    public int containerWidth;
    public int containerHeight;
    public int adWidth;
    public int adHeight;
    /** 0 puts the small window on the left, otherwise on the right. */
    public int gravity = 1;
    public int offsetX;
    public int offsetY;
    public long duration = 300L;

    public SplashGdtAdHolder(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Example: a short side of 1080 px gives a width of 324.
        adWidth = Math.round(shortSide * 0.3f);
        // The height is 16/9 of the width, taller than wide: 324 * 16 / 9 = 576.
        adHeight = Math.round(adWidth * 16 / 9f);
        offsetX = SystemUtils.dpToPxWithContext(context, 6);
        offsetY = SystemUtils.dpToPxWithContext(context, 100);
    }

    public static class Ref {
        /**
         * Built on the first use of Ref, so SystemUtils.app must already be set, or getResources
         * fails on null.
         */
        public static final SplashGdtAdHolder holder = new SplashGdtAdHolder(SystemUtils.app);
    }
}
