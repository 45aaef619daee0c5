package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;

import com.ralrobex.sdk.boost.BaseBoostUiActivity;
import com.talrobex.battery.business.result.CommonResultActivity;

/**
 * End of the memory boost animation: notes the boost time and opens the result page (type 5)
 * with the apps stopped and the memory freed.
 */
public class AnimationEndListener extends AnimatorListenerAdapter {
    public final BaseBoostUiActivity activity;
    public final long freedMemory;
    public final int count;

    public AnimationEndListener(BaseBoostUiActivity activity, long freedMemory, int count) {
        this.activity = activity;
        this.freedMemory = freedMemory;
        this.count = count;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The last-boost time is stored when the animation ends, before the result page opens.
        PreferenceHelper.putLong(BoostPolicy.KEY_LAST_BOOST_TIME, System.currentTimeMillis(), null);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_boost_total_release_count", count);
        bundle.putLong("extra_boost_released_freedsize", freedMemory);
        // Share of the total memory, e.g. 512 MB of 4096 MB gives 12.5.
        float percent = activity.totalMemory <= 0 ? 0 : (float) (DeviceAdHelper.bytesToMb(freedMemory) * 100 / activity.totalMemory);
        bundle.putFloat("extra_boost_released_percent", percent);
        activity.startActivity(CommonResultActivity.createIntent(5, bundle));
        // Finished after the result page starts, so back does not return to the boost page.
        activity.finish();
    }
}
