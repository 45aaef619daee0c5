package com.talrobex.battery.business.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.AdUtils;
import unnamed.ChargeRecorder;
import unnamed.DebugLog;
import unnamed.DelayedStartTask;
import unnamed.Logger;
import unnamed.NoOpConsumer;
import unnamed.NotificationFactory;
import unnamed.SystemUtils;
import unnamed.WallpaperConfig;
import unnamed.dk2;
import unnamed.em2;
import unnamed.xi2;

/**
 * 前台服务
 */
public class TalrobexService extends Service {

    /**
     * Static, so it stays set across service instances until onDestroy clears it. While it is set,
     * onCreate skips the delayed task and the battery receiver setup.
     */
    public static boolean serviceRunning = false;

    /**
     * Starting the service with this intent makes onStartCommand put it in the foreground with the
     * persistent notification.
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
     * Lets the "show" event be logged only once per show/hide cycle, however many show intents
     * arrive.
     */
    public boolean notificationShown = false;

    /**
     * Does nothing unless the notify bar is enabled. Every call re-posts the notification under id
     * 12356. A failure is logged and swallowed, and notificationShown is left as it was.
     */
    public final void showPersistentNotification() {
        if (AdUtils.isNotifyBarEnabled()) {
            try {
                startForeground(12356, NotificationFactory.build());
                if (!notificationShown) {
                    Analytics.getInstance().logEvent("nm_bar", "show");
                    notificationShown = true;
                }
            } catch (Exception e) {
                DebugLog.log("TalrobexService: show notification failed. " + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A second onCreate while the flag is set must not register another battery receiver.
        if (serviceRunning) return;

        serviceRunning = true;

        // Runs DelayedStartTask 5 seconds after creation.
        xi2.a(5L, TimeUnit.SECONDS)
            .a(em2.b)
            .a(new DelayedStartTask(this), dk2.d, dk2.b, NoOpConsumer.INSTANCE);

        // 开始监听电量变化, 记录充电状态
        ChargeRecorder recorder = ChargeRecorder.getInstance();
        Logger.log("tag_charge", "ChargeRecordService 初始化");
        // Starts from NOT_CHARGE. BATTERY_CHANGED is a sticky broadcast, so the receiver gets the
        // current state right after registering.
        recorder.chargeState = ChargeRecorder.ChargeState.NOT_CHARGE;
        ChargeRecorder.BatteryReceiver receiver = recorder.receiver = recorder.new BatteryReceiver(null);
        Context context = SystemUtils.app;
        if (context != null) {
            context.registerReceiver(receiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.log("tag_cooling", "降温 TalrobexService onDestroy");
        serviceRunning = false;

        ChargeRecorder recorder = ChargeRecorder.getInstance();
        Logger.log("tag_charge", "ChargeRecordService onDestroy");
        // Only a receiver stored by onCreate is unregistered. Clearing the field makes a repeated
        // onDestroy do nothing.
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
        // A null intent means the system restarted this sticky service.
        if (intent == null) WallpaperConfig.record("restart");

        try {
            // 发送常驻通知
            if (intent != null && intent.getBooleanExtra("arg_send_persistent_notification", false)) {
                showPersistentNotification();
                return START_STICKY;
            }
            // 关闭常驻通知
            if (intent != null && intent.getBooleanExtra("arg_vanish_persistent_notification", false)) {
                // Removes the notification and resets the flag, so the next show logs its event
                // again.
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
        // Start-only service; binding is not supported.
        return null;
    }
}
