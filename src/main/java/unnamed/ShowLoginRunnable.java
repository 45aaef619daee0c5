package unnamed;

import android.view.View;

import com.cmcm.cmgame.activity.PhoneLoginActivity;

/**
 * Shows the "this phone is registered, log in?" pane.
 */
public class ShowLoginRunnable implements Runnable {
    public final PhoneLoginActivity activity;

    public ShowLoginRunnable(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hides the other two panes so only the login pane is visible.
        activity.bindPhoneLayout.setVisibility(View.GONE);
        activity.bindSuccessLayout.setVisibility(View.GONE);
        activity.loginLayout.setVisibility(View.VISIBLE);
    }
}
