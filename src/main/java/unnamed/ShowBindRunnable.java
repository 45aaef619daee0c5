package unnamed;

import android.view.View;

import com.cmcm.cmgame.activity.PhoneLoginActivity;

/**
 * Shows the phone login's bind pane.
 */
public class ShowBindRunnable implements Runnable {
    public final PhoneLoginActivity activity;

    public ShowBindRunnable(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The three panes are exclusive; the other two are hidden before the bind pane shows.
        activity.loginLayout.setVisibility(View.GONE);
        activity.bindSuccessLayout.setVisibility(View.GONE);
        activity.bindPhoneLayout.setVisibility(View.VISIBLE);
    }
}
