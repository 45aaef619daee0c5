package unnamed;

import com.talrobex.battery.business.service.TalrobexService;

/**
 * Runs 5 s after TalrobexService is created: puts up the resident notification (when the notify
 * bar is switched on) and the battery bar (when its switch is on).
 */
public class DelayedStartTask implements Runnable {
    public final TalrobexService service;

    public DelayedStartTask(TalrobexService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The service may have stopped during the 5 s delay. In that case neither the notification
        // nor the battery bar is put up.
        if (TalrobexService.serviceRunning) {
            service.showPersistentNotification();
            ServiceStarter.startBatteryBar();
        }
    }
}
