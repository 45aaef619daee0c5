package com.talrobex.function.messagebox.model;

/**
 * A notification kept by the box: the app that posted it, its title and when it was posted.
 */
public class MessageItem {
    public String packageName;
    public String appName;
    public String title;
    public long postTime;
}
