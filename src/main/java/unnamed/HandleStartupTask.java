package unnamed;

import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.H5PayGameActivity;

/**
 * Runs when a game's startup parameters did not arrive in time. A game never plays without
 * them: while the phone login is still open over the game it waits another 5 s; back on the
 * game screen without a login, or logged in but refused, it says so and closes the game.
 */
public class HandleStartupTask implements Runnable {
    public final H5PayGameActivity activity;

    public HandleStartupTask(H5PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean loggedIn = AccountManager.Holder.instance.isLoggedIn();
        if (!loggedIn && !activity.resumed) {
            activity.messageHandler.sendEmptyMessageDelayed(1, 5000L);
            return;
        }
        Toast.makeText(activity, loggedIn ? R.string.cmgame_sdk_fail_request : R.string.cmgame_sdk_login_needed,
                Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
