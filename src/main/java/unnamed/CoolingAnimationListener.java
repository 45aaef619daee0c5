/*
 * Closes the cooling screen two seconds after its animation ends and then starts TalrobexService
 * from that activity; start, cancel and repeat events do nothing.
 */
package unnamed;

import android.animation.Animator;

import com.talrobex.battery.business.clean.cooling.CoolingMemDesktopActivity;
import com.talrobex.battery.business.service.TalrobexService;

public class CoolingAnimationListener implements Animator.AnimatorListener {
    public final CoolingMemDesktopActivity activity;

    public CoolingAnimationListener(CoolingMemDesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                activity.finish();
                activity.startService(TalrobexService.createIntent());
            }
        };
        // The delay runs on MainHandler, so finish and startService happen on that handler's
        // thread after 2000 ms, and the activity reference is held until then.
        MainHandler.handler.postDelayed(r, 2000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
