/*
 * When the animation starts, the bottom container is shown. When it ends, the activity opens the
 * result page for type 13, logs a done event under that page's tag, and finishes.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.talrobex.battery.business.opt.MainOptActivity;
import com.talrobex.battery.business.result.CommonResultActivity;

/**
 * 优化动画结束后打开结果页的回调
 */
public class OptAnimationListener implements Animation.AnimationListener {

    public final MainOptActivity activity;

    public OptAnimationListener(MainOptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.bottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The result activity is started from this activity before finish is called on it.
        activity.startActivity(CommonResultActivity.createIntent(13, new Bundle()));
        Analytics.getInstance().onEvent(CommonResultActivity.getPageTag(13, false), "done");
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
