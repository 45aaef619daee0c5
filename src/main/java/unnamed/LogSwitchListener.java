package unnamed;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * Keeps the log switch of the debug panel.
 */
public class LogSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;

    public LogSwitchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch is stored on every toggle, so the choice outlasts this screen.
        GameLauncher.putBoolean("sp_sdk_log_switch", isChecked);
    }
}
