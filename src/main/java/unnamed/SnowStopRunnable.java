package unnamed;

import com.talrobex.battery.business.clean.cooling.view.LauncherMonitorBackgroundRelativeLayout;

/**
 * Clears the snowflakes.
 */
public class SnowStopRunnable implements Runnable {
    public final LauncherMonitorBackgroundRelativeLayout layout;

    public SnowStopRunnable(LauncherMonitorBackgroundRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Holds the layout strongly, so a queued post keeps the view alive until it runs.
        layout.stopSnow();
    }
}
