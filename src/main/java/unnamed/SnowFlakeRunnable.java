package unnamed;

import com.talrobex.battery.business.clean.cooling.view.LauncherMonitorBackgroundRelativeLayout;

/**
 * Adds one snowflake.
 */
public class SnowFlakeRunnable implements Runnable {
    public final LauncherMonitorBackgroundRelativeLayout layout;

    public SnowFlakeRunnable(LauncherMonitorBackgroundRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Holds the layout strongly, so a queued post keeps the view alive until it runs.
        layout.addFlake();
    }
}
