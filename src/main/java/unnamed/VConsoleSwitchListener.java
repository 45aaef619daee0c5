package unnamed;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * Keeps the vConsole switch of the debug panel: the game pages open with their debug console.
 */
public class VConsoleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;

    public VConsoleSwitchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved on each flip, under the key the game pages read.
        GameLauncher.putBoolean("sp_sdk_vconsole_switch", isChecked);
    }
}
