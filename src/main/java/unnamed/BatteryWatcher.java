package unnamed;

import com.talrobex.battery.pctrl.monitor.Carrier;

/**
 * Watches the battery and the power-related system settings and tells its listeners.
 */
public interface BatteryWatcher {

    /**
     * Gets the events it is registered for: 0 is a new battery reading, 18 means the pages
     * showing battery state should refresh.
     */
    interface CarrierListener {
        /**
         * carrierType is the event, as listed above; carrier holds the current state.
         */
        void onCarrierStateChanged(int carrierType, Carrier carrier);
    }

    /** Gets every new battery reading and every settings change. */
    interface BatteryEventListener {
        void onCarrierChanged(Carrier carrier);

        void onBatteryEvent(int event, Carrier carrier);
    }
}
