package com.talrobex.ad;

/**
 * Remembers when an ad was last clicked, so a start that follows an ad click can be told apart.
 */
public class LaunchAppManager {

    /**
     * Holder idiom: the single instance is built the first time Holder is used.
     */
    public static class Holder {
        public static final LaunchAppManager INSTANCE = new LaunchAppManager();
    }

    public long lastAdClickTime;

    public void onAdClicked() {
        lastAdClickTime = System.currentTimeMillis();
    }

    public long lastDownloadClickTime;

    /** A click on an app-download ad: the user leaves for the download and the installer. */
    public void markDownloadClick() {
        lastDownloadClickTime = System.currentTimeMillis();
        // A download click also counts as an ad click, so lastAdClickTime moves too.
        onAdClicked();
    }
}
