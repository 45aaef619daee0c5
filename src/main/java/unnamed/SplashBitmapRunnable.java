package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

/**
 * Copies the laid-out splash ad view into the splash background, so the background keeps showing
 * the ad while the view itself moves to the main screen.
 */
public class SplashBitmapRunnable implements Runnable {
    public final SplashAdHolder holder;
    public final ImageView imageView;

    public SplashBitmapRunnable(SplashAdHolder holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        View adView = holder.adView;
        // A view not yet laid out has zero size, and createBitmap throws on a zero width or
        // height, so nothing is copied then.
        if (adView == null || adView.getWidth() <= 0 || adView.getHeight() <= 0) {
            return;
        }
        // Four bytes a pixel: a 1080 x 1920 view takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(adView.getWidth(), adView.getHeight(), Bitmap.Config.ARGB_8888);
        adView.draw(new Canvas(bitmap));
        imageView.setImageBitmap(bitmap);
    }
}
