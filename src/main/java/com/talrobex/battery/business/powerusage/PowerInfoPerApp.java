package com.talrobex.battery.business.powerusage;

/**
 * One app's use in the usage statistics; sorts the most used first.
 */
public class PowerInfoPerApp implements Comparable<PowerInfoPerApp> {
    public String packageName;
    public String appName;
    public long useSeconds;

    @Override
    public int compareTo(PowerInfoPerApp other) {
        // The arguments are swapped so that larger useSeconds sorts first; equal use compares as
        // 0.
        return Long.compare(other.useSeconds, useSeconds);
    }
}
