/*
 * Skip handler for a splash screen. It removes any pending post of the activity's skipRunnable
 * from MainHandler.handler and then runs that runnable at once on the click thread.
 */
package unnamed;

import android.view.View;

import com.talrobex.function.splash.BaseSplashActivity;

public class SplashClickListener implements View.OnClickListener {
    public final BaseSplashActivity activity;

    public SplashClickListener(BaseSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Runnable skipRunnable = activity.skipRunnable;
        MainHandler.handler.removeCallbacks(skipRunnable);
        // The field is read again here rather than through the local variable, so the activity's
        // current runnable is the one that runs.
        activity.skipRunnable.run();
    }
}
