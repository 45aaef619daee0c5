package unnamed;

import android.animation.ValueAnimator;

import com.talrobex.battery.business.result.fragment.ResultAnimFragment;

/**
 * Scales the done icon with the animation's value.
 */
public class ResultAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ResultAnimFragment fragment;

    public ResultAnimUpdateListener(ResultAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must give Float values, or this cast fails; the value is the scale, where 1
        // is full size.
        float scale = (Float) animation.getAnimatedValue();
        fragment.trashIcon.setScaleX(scale);
        fragment.trashIcon.setScaleY(scale);
    }
}
