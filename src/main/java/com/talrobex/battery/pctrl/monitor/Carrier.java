package com.talrobex.battery.pctrl.monitor;

import com.talrobex.battery.pctrl.batterystate.BatteryInfo;

/**
 * What the battery monitor hands its listeners: the latest battery reading.
 */
public class Carrier {
    /**
     * Null in a new Carrier until the monitor sets a reading.
     */
    public BatteryInfo batteryInfo;
}
