package unnamed;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.PhoneLoginActivity;

/**
 * Shows the success pane after a bind or login, naming the phone now logged in.
 */
public class BindSuccessRunnable implements Runnable {
    public final PhoneLoginActivity activity;
    public final boolean success;

    public BindSuccessRunnable(PhoneLoginActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        // A failed bind or login leaves every pane as it is.
        if (!success) {
            return;
        }
        activity.bindPhoneLayout.setVisibility(View.GONE);
        activity.loginLayout.setVisibility(View.GONE);
        activity.bindSuccessLayout.setVisibility(View.VISIBLE);
        // The masked number saved under key_masked_mobile fills the string's placeholder; it is
        // empty when none is saved.
        activity.bindTitleView.setText(String.format(activity.getString(R.string.cmgame_sdk_have_bind),
                GameLauncher.getString("key_masked_mobile", "")));
    }
}
