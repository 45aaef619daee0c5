package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talrobex.battery.business.result.fragment.ResultAnimFragment;

/**
 * Moves the result page on when its "done" animation has played out (not when it was cancelled).
 */
public class ResultAnimEndListener extends AnimatorListenerAdapter {
    public final ResultAnimFragment fragment;
    public boolean cancelled;

    public ResultAnimEndListener(ResultAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel too, so this flag keeps a cancelled
        // animation from moving the page on.
        if (!cancelled) {
            fragment.goToNextPage();
        }
    }
}
