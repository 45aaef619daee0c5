/*
 * Drives the memory-boost screen one ValueAnimator frame at a time. The animated fraction counts
 * the memory to free and the app count down to zero, while the progress bar and memory text move
 * toward the freed state. The animated int sets the shadow grid height.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.boost.BaseBoostUiActivity;

/**
 * 内存加速的动画更新的回调
 */
public class BoostAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 总的可加速量
     */
    public final long memoryToFree;

    /**
     * 待清理的列表条目数
     */
    public final int appCount;

    /**
     * 内存加速的activity
     */
    public final BaseBoostUiActivity activity;

    /**
     * 构造一个器
     *
     * @param activity     基本的加速
     * @param memoryToFree 可加速的内存量
     * @param appCount     应用总个数
     */
    public BoostAnimatorUpdateListener(
            BaseBoostUiActivity activity,
            long memoryToFree,
            int appCount) {
        this.activity = activity;
        this.memoryToFree = memoryToFree;
        this.appCount = appCount;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; any other value
        // type throws ClassCastException on this cast.
        int alger = (Integer) anim.getAnimatedValue();
        // Example: totalMemory 4000, freeMemory 1000 and memoryToFree 500 at fraction 0.5 give 100
        // - (1250 / 4000 * 100) = 68.75, which is truncated to 68.
        int progress =
                (int)
                        (100
                            - ((activity.freeMemory * 1.0f + memoryToFree * (anim.getAnimatedFraction()))
                                / activity.totalMemory
                            * 100));
        int deltaRamSize = (int) (memoryToFree * (1f - anim.getAnimatedFraction()));
        activity.totalMemText.setText(String.valueOf(deltaRamSize));
        activity.cleanableCountText.setText(
                String.valueOf((int) ((1f - anim.getAnimatedFraction()) * appCount)));
        // With the same numbers, used memory is 3000 - 250 = 2750, and it is shown next to the
        // total after both are divided by 1024.
        long availMem =
                (long)
                        ((activity.totalMemory - activity.freeMemory)
                                - memoryToFree * anim.getAnimatedFraction());
        activity.memInfoText.setText(
                activity.getString(
                        R.string.boost_memory_info,
                        availMem * 1.0 / 1024,
                        activity.totalMemory * 1.0 / 1024));
        Logger.debug(
                "BoostApp",
                "alger",
                alger,
                "progress",
                progress,
                "frac",
                anim.getAnimatedFraction());
        activity.memoryProgress.setProgress(progress);
        activity.shadowGrid.getLayoutParams().height = alger;
        activity.shadowGrid.requestLayout();
    }
}
