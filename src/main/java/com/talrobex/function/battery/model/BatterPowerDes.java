package com.talrobex.function.battery.model;

/**
 * The summary of one chart line: level gained while charging, level used while draining, and
 * the number of marked points.
 */
public class BatterPowerDes {
    /**
     * All three stay zero until a summary fills them.
     */
    public int chargedPower;
    public int consumedPower;
    public int markCount;
}
