package unnamed;

import com.talrobex.battery.business.clean.cooling.view.LauncherMonitorBackgroundRelativeLayout;

/**
 * Lets the snowflakes fall.
 */
public class SnowFallRunnable implements Runnable {
    public final LauncherMonitorBackgroundRelativeLayout layout;

    public SnowFallRunnable(LauncherMonitorBackgroundRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Holds the layout strongly, so a queued post keeps the view alive until it runs.
        layout.fall();
    }
}
