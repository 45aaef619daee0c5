package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Finishes a splash zoom-out animation: the shrunk splash view is moved out of the window's decor
 * view into the small zoom-out layer, which is laid on the page's content at the spot where the
 * animation ended. The end listener is then told.
 */
public class ZoomOutAnimListener extends AnimatorListenerAdapter {
    public final int zoomOutWidth;
    public final int zoomOutHeight;
    public final Animator.AnimatorListener listener;
    public final View splashView;
    public final ViewGroup contentContainer;
    public final float animationDistX;
    public final int[] splashScreenLocation;
    public final float animationDistY;
    public final FrameLayout zoomOutLayer;

    public ZoomOutAnimListener(SplashTtAdHolder holder, Animator.AnimatorListener listener, View splashView,
                               ViewGroup contentContainer, float animationDistX, int[] splashScreenLocation,
                               float animationDistY, FrameLayout zoomOutLayer) {
        // The small view's size comes from the Toutiao splash holder.
        this(holder.adWidth, holder.adHeight, listener, splashView, contentContainer, animationDistX,
                splashScreenLocation, animationDistY, zoomOutLayer);
    }

    public ZoomOutAnimListener(int zoomOutWidth, int zoomOutHeight, Animator.AnimatorListener listener,
                               View splashView, ViewGroup contentContainer, float animationDistX,
                               int[] splashScreenLocation, float animationDistY, FrameLayout zoomOutLayer) {
        this.zoomOutWidth = zoomOutWidth;
        this.zoomOutHeight = zoomOutHeight;
        this.listener = listener;
        this.splashView = splashView;
        this.contentContainer = contentContainer;
        this.animationDistX = animationDistX;
        this.splashScreenLocation = splashScreenLocation;
        this.animationDistY = animationDistY;
        this.zoomOutLayer = zoomOutLayer;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The end listener is optional; start is only passed on.
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Taken off its old parent first, since a view that still has a parent cannot be added
        // elsewhere.
        AdUtils.removeFromParent(splashView);
        // Scale and position are reset so the view fills the layer at 1:1; the layer, not the
        // view, carries the offset.
        splashView.setScaleX(1);
        splashView.setScaleY(1);
        splashView.setX(0);
        splashView.setY(0);
        // The animation's target was in decor-view coordinates; the layer goes into the content
        // view, so the content view's screen offset is taken off and the splash view's start
        // offset added back.
        int[] containerLocation = new int[2];
        contentContainer.getLocationOnScreen(containerLocation);
        // E.g. animationDistY 1500, content view at screen y 72, splash start y 0: distY = 1500 −
        // 72 + 0 = 1428.
        float distX = animationDistX - containerLocation[0] + splashScreenLocation[0];
        float distY = animationDistY - containerLocation[1] + splashScreenLocation[1];
        // The view and the layer share the small size, so the view fills the layer exactly.
        zoomOutLayer.addView(splashView, new FrameLayout.LayoutParams(zoomOutWidth, zoomOutHeight));
        contentContainer.addView(zoomOutLayer, new FrameLayout.LayoutParams(zoomOutWidth, zoomOutHeight));
        zoomOutLayer.setTranslationX(distX);
        zoomOutLayer.setTranslationY(distY);
        // Told only after the layer sits at its place.
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }
}
