package com.talrobex.function.battery.model;

import java.util.ArrayList;

/**
 * The readings of one chart line, in time order.
 */
public class BatterPowerLine {
    /**
     * Null until a list is assigned.
     */
    public ArrayList<BatterPowerPoint> points;
}
