package com.talrobex.function.messagebox.model;

import android.app.PendingIntent;

/**
 * A notification kept by the box: the app that posted it, its title and when it was posted; while
 * the app runs also what a tap on it opens.
 */
public class MessageItem {
    /** Tells kept notifications apart: the notification's key and post time. */
    public String key;
    /**
     * The posting app's package. appName falls back to it when the app's label cannot be found.
     */
    public String packageName;
    public String appName;
    public String title;
    public long postTime;
    /** The notification's content intent, kept in memory only (null after a restart). */
    public PendingIntent contentIntent;
}
