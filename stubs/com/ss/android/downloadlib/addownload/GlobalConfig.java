// Stand-in for ByteDance's download library (Pangle CN, GlobalInfo): the downloader's context, settings and exception monitor.
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import org.json.JSONObject;

import unnamed.SystemUtils;

/** The downloader's global state; its settings are empty unless the host sets them. */
public class GlobalConfig {
    public static DefaultExceptionMonitor exceptionMonitor;
    public static JSONObject settings = new JSONObject();

    public static Context getContext() {
        return SystemUtils.app;
    }

    public static JSONObject getSettings() {
        return settings;
    }
}
