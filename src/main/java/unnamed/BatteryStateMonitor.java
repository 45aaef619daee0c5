package unnamed;

import com.talrobex.battery.pctrl.monitor.Carrier;

/**
 * Watches the battery and the power-related system settings and tells its listeners.
 */
public interface BatteryStateMonitor {

    /** Gets the events it is registered for; event 18 means the home page should refresh. */
    interface BatteryEventListener {
        void onCarrierEvent(int carrierEvent, Carrier carrier);
    }

    /** Gets every new battery reading and every settings change. */
    interface BatteryStateListener {
        void onCarrierChanged(Carrier carrier);

        void onCarrierAction(int stateEvent, Carrier carrier);
    }
}
