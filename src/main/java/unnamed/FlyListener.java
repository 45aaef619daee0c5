package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.talrobex.battery.business.opt.MainOptActivity;

/**
 * Shows an icon while it flies to the centre, hides it on arrival and sends the next one.
 */
public class FlyListener implements Animation.AnimationListener {
    public final MainOptActivity activity;
    public final ImageView imageView;

    public FlyListener(MainOptActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE, so the icon keeps its place in the layout and nothing around
        // it shifts.
        imageView.setVisibility(View.INVISIBLE);
        // Each arrival starts the next flight, so icons fly one at a time.
        MainOptActivity.flyIconToCenter(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
