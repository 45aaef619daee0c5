package unnamed;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * Keeps the first-package switch of the debug panel: games start from their first package.
 */
public class FirstPackageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;

    public FirstPackageSwitchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved to the game box prefs on every toggle, so it holds across restarts. Other code
        // reads it under this key.
        GameLauncher.putBoolean("sp_sdk_first_package_switch", isChecked);
    }
}
