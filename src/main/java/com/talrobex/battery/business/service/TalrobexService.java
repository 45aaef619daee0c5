/*
 * Runs as a service that sets up battery-change recording and charge tracking once per process,
 * and can move to the foreground with a persistent notification. The static serviceRunning flag
 * lets onCreate do its setup only when no earlier instance has set it. onDestroy clears the flag
 * and unregisters the recorder's receiver. Callers build intents with the static factories, and
 * onStartCommand reads their boolean extras to show or remove the notification.
 */
package com.talrobex.battery.business.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.HashMap;

import unnamed.Analytics;
import unnamed.AdUtils;
import unnamed.BatteryChargeTracker;
import unnamed.BatteryWatcher;
import unnamed.ChargeProfile;
import unnamed.ChargeRecorder;
import unnamed.DelayedStartTask;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.NotificationFactory;
import unnamed.SystemUtils;
import unnamed.WallpaperConfig;

/**
 * 前台服务
 */
public class TalrobexService extends Service {

    /**
     * Shared by every instance in the process. It is true from the first onCreate that does setup
     * until onDestroy, and a second onCreate checks it to skip setup.
     */
    public static boolean serviceRunning = false;

    /** Starts the service (its battery receivers and delayed start) without a notification request. */
    public static Intent createIntent() {
        return new Intent(SystemUtils.app, TalrobexService.class);
    }

    /**
     * The extra makes onStartCommand call showPersistentNotification. If an intent carries both
     * extras, only the show branch runs.
     */
    public static Intent createShowNotificationIntent() {
        Intent intent = new Intent(SystemUtils.app, TalrobexService.class);
        intent.putExtra("arg_send_persistent_notification", true);
        return intent;
    }

    public static Intent createHideNotificationIntent() {
        Intent intent = new Intent(SystemUtils.app, TalrobexService.class);
        intent.putExtra("arg_vanish_persistent_notification", true);
        return intent;
    }

    /**
     * Keeps the "show" event to once per shown period. onStartCommand resets it when the
     * notification is removed.
     */
    public boolean notificationShown = false;

    public final void showPersistentNotification() {
        if (AdUtils.isNotifyBarEnabled()) {
            try {
                // startForeground runs on every call and replaces the notification under the same
                // id, while the event below is sent only on the first successful call.
                startForeground(12356, NotificationFactory.build());
                if (!notificationShown) {
                    Analytics.getInstance().onEvent("nm_bar", "show");
                    notificationShown = true;
                }
            } catch (Exception e) {
                // A failure is only logged, so notificationShown stays false and the next call
                // tries again.
                Logger.log("TalrobexService", "show notification failed. " + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (serviceRunning) return;

        serviceRunning = true;

        MainHandler.handler.postDelayed(new DelayedStartTask(this), 5000L);

        // 开始监听电量变化, 记录充电状态
        ChargeRecorder recorder = ChargeRecorder.getInstance();
        Logger.log("tag_charge", "ChargeRecordService 初始化");
        // Each fresh setup starts the recorder from NOT_CHARGE until the first battery broadcast
        // arrives.
        recorder.chargeState = ChargeRecorder.ChargeState.NOT_CHARGE;
        // Stored on the recorder so onDestroy can unregister this exact receiver.
        ChargeRecorder.BatteryReceiver receiver = recorder.receiver = recorder.new BatteryReceiver(null);
        Context context = SystemUtils.app;
        if (context != null) {
            // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current reading
            // right after registering, not only on the next change.
            context.registerReceiver(receiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        }

        // The tracker follows every battery reading (event 0) for the whole process: per-percent
        // times, healthy-charge flags and the full-charge notice.
        BatteryChargeTracker tracker = BatteryChargeTracker.getInstance();
        // The null-watcher check wires the tracker once per process. onDestroy does not undo this,
        // so a later service start reuses the same profile.
        if (context != null && tracker.batteryWatcher == null) {
            ChargeProfile profile = new ChargeProfile(context);
            tracker.context = context;
            tracker.batteryWatcher = profile;
            profile.listener = tracker;
            HashMap<Integer, BatteryWatcher.CarrierListener> callbacks = new HashMap<>();
            callbacks.put(0, tracker);
            profile.setCallbacks(callbacks);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.log("tag_cooling", "降温 TalrobexService onDestroy");
        // Cleared so that a new instance created later runs its setup again.
        serviceRunning = false;

        ChargeRecorder recorder = ChargeRecorder.getInstance();
        Logger.log("tag_charge", "ChargeRecordService onDestroy");
        ChargeRecorder.BatteryReceiver receiver = recorder.receiver;
        if (receiver != null) {
            Context context = SystemUtils.app;
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
            recorder.receiver = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The platform passes a null intent when it restarts a sticky service after its process
        // was killed, so that case is recorded as a restart.
        if (intent == null) WallpaperConfig.record("restart");

        try {
            // 发送常驻通知
            if (intent != null && intent.getBooleanExtra("arg_send_persistent_notification", false)) {
                showPersistentNotification();
                return START_STICKY;
            }
            // 关闭常驻通知
            if (intent != null && intent.getBooleanExtra("arg_vanish_persistent_notification", false)) {
                stopForeground(true);
                notificationShown = false;
                return START_STICKY;
            }
        } catch (Throwable e) {
            Logger.logException("TalrobexService", e);
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
