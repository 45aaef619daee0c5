package com.talrobex.battery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ActivityManagerHook;
import unnamed.BinderHub;
import unnamed.MultiProcessPrefs;
import unnamed.SharedPrefServerImpl;

/**
 * The app's long-lived background service, started by the splash; the system restarts it when it
 * is killed. It hosts the prefs server of the app's processes.
 */
public class CoreService extends Service {
    /** The prefs server the app's other processes reach through this service. */
    public SharedPrefServerImpl prefServer;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs each time the service is created, before the prefs server is built.
        new ActivityManagerHook().run();
        prefServer = new SharedPrefServerImpl(this);
        // Registering under SERVER_NAME makes the server reachable through BinderHub. onBind hands
        // the same instance to callers that bind.
        BinderHub.binders.put(MultiProcessPrefs.SERVER_NAME, prefServer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command also starts TalrobexService. START_STICKY asks the system to
        // recreate this service after it is killed.
        startService(com.talrobex.battery.business.service.TalrobexService.createIntent());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the prefs server, whatever the intent says.
        return prefServer;
    }
}
