package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Finishes the GDT splash zoom-out animation the same way as the Toutiao one, with the small
 * view's size taken from the GDT splash holder.
 */
public class ZoomOutGdtAnimListener extends ZoomOutAnimListener {

    public ZoomOutGdtAnimListener(SplashGdtAdHolder holder, ZoomOutGdtListener listener, View splashView,
                                  ViewGroup contentContainer, float animationDistX, int[] splashScreenLocation,
                                  float animationDistY, FrameLayout zoomOutLayer) {
        // The GDT end listener is passed on as the plain listener, so it hears start and end.
        super(holder.adWidth, holder.adHeight, listener, splashView, contentContainer, animationDistX,
                splashScreenLocation, animationDistY, zoomOutLayer);
    }
}
