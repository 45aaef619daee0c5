/*
 * Moves from the snow cooling animation to the result page once the animation ends, unless the
 * activity has stopped by then. It passes the activity's hotCount as "extra_hot_count" to
 * CommonResultActivity.createIntent with page type 6. It then starts that screen and finishes the
 * current one, so back does not return to the animation.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;

import com.ralrobex.sdk.cooling.BaseSnowUIActivity;
import com.talrobex.battery.business.clean.CoolingSnowActivity;
import com.talrobex.battery.business.result.CommonResultActivity;

public class SnowAnimationEndListener implements Animator.AnimatorListener {
    public final BaseSnowUIActivity activity;

    public SnowAnimationEndListener(BaseSnowUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.stopped) {
            goNextStage(activity.hotCount);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /** 进入下一阶段 */
    private void goNextStage(int coolingDownDegree) {
        // The cast requires a CoolingSnowActivity; any other BaseSnowUIActivity throws
        // ClassCastException here.
        Activity activity = (CoolingSnowActivity) this.activity;
        Bundle bundle = new Bundle();
        bundle.putInt("extra_hot_count", coolingDownDegree);
        activity.startActivity(CommonResultActivity.createIntent(6, bundle));
        activity.finish();
    }
}
