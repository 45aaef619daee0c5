package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

/**
 * Shakes the permission icon again 2 s after each shake, while the icon shows and the screen is
 * alive, until the shake is cancelled.
 */
public class IconShakeListener extends AnimatorListenerAdapter {
    public final Activity activity;
    public boolean cancelled;

    public IconShakeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Flags the onAnimationEnd that follows a cancel, so that end schedules no further shake.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (cancelled) {
            // Cleared so that a later start shakes and repeats again.
            cancelled = false;
            return;
        }
        // The pause is waited on the main handler rather than in the animator's start delay, so
        // no frames run between shakes.
        animation.setStartDelay(0);
        MainHandler.handler.postDelayed(() -> {
            Object target = ((ObjectAnimator) animation).getTarget();
            // Checked when the delay ends, because the screen or the icon may have gone during the
            // 2 s wait.
            if (!activity.isFinishing() && !activity.isDestroyed() && target instanceof View && ((View) target).isShown()) {
                animation.start();
            }
        }, 2000L);
    }
}
