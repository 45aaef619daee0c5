package com.talrobex.function.battery.model;

/**
 * One reading on a battery chart: the level, whether it was charging (positive status) or
 * draining (negative; 2 marks a noted point) and the segment of continuous readings it is in.
 */
public class BatterPowerPoint {
    /**
     * No range is enforced on the level here.
     */
    public int power;
    public int status;
    public int segment;
}
