package com.talrobex.battery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Brings up the push process once push is set up (Umeng's own services run beside it), then
 * stops itself.
 */
public class UmengInitHelperService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) stops the service only if no newer start has arrived. NOT_STICKY keeps
        // it from being restarted after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound.
        return null;
    }
}
