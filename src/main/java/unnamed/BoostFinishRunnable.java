package unnamed;

import android.view.View;

import com.talrobex.battery.business.clean.cooling.CoolingMemDesktopActivity;

/**
 * End of the quick boost: shows the memory freed (MB) and stops the spinning circle, whose end
 * listener closes the screen.
 */
public class BoostFinishRunnable implements Runnable {
    public final CoolingMemDesktopActivity activity;

    public BoostFinishRunnable(CoolingMemDesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The int cast drops the fraction of a megabyte, so 1.9 MB shows as 1.
        activity.clearMemText.setText(String.valueOf((int) DeviceAdHelper.bytesToMb(activity.freedMemory)));
        activity.clearMemLayout.setVisibility(View.VISIBLE);
        // Ending the circle runs its end listener, which closes the screen, so the text is set
        // first.
        activity.rotateAnimator.end();
    }
}
