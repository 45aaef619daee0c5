package unnamed;

import com.cmcm.cmgame.activity.H5PayGameActivity;

/**
 * After the login a game asked for, fetches the game's startup parameters.
 */
public class StartupCallback implements AccountManager.ResultCallback {
    public final H5PayGameActivity activity;

    public StartupCallback(H5PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(boolean success) {
        // A failed login, or a page already destroyed, starts nothing.
        if (success && !GameLauncher.isActivityDestroyed(activity)) {
            H5PayGameActivity.postStartup(activity);
        }
    }
}
