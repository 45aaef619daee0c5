package com.talrobex.battery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's long-lived background service, started by the splash; the system restarts it when it
 * is killed.
 */
public class CoreService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
