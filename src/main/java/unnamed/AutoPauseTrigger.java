package unnamed;

import com.talrobex.function.mm.trigger.ScreenStatusReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Pauses the general-ad trigger keys listed in the config's "auto_pause_triggers" while the
 * screen is off; screen on marks the resume as pending, and unlocking resumes them.
 */
public class AutoPauseTrigger implements ScreenStatusReceiver.Listener {
    public final List<String> triggers = new ArrayList<>();
    public boolean paused;
    public boolean resumePending;

    @Override
    public void onScreenOff() {
        paused = true;
        // Screen off drops a pending resume; the triggers stay paused until unlock.
        resumePending = false;
        Logger.debug("general_ad", "auto pause triggers " + triggers);
    }

    @Override
    public void onScreenOn() {
        // Screen on alone resumes nothing; only unlock clears paused.
        if (paused) {
            resumePending = true;
        }
    }

    @Override
    public void onUserPresent() {
        // Unlock resumes even if no screen-off was seen before it.
        paused = false;
        resumePending = false;
        Logger.debug("general_ad", "auto resume triggers " + triggers);
    }
}
