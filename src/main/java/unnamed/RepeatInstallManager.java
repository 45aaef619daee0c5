/*
 * Keeps a queue of APK files and, driven by an exact wakeup alarm, asks the system to install the
 * file at the head, up to maxInstallCount requests per file. start registers the alarm and
 * package-added receivers, adds the download folder to scanDirs and builds the queue;
 * scanLocalApks and enqueueApk fill pendingQueue, and tryInstallNext requests one install, rotates
 * the queue and re-arms the alarm. Per-file request counts persist as a JSON array in preferences:
 * loadConfig reads them into savedQueue, and saveConfig merges pendingQueue with savedQueue.
 * enqueueApk, scheduleAlarm and cancelAlarm run without the instance lock the other queue methods
 * take.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.repeat.AppInstallReceiver;
import com.talrobex.function.repeat.InstallReceiver;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepeatInstallManager {
    private final InstallReceiver installReceiver = new InstallReceiver();
    private final AppInstallReceiver appInstallReceiver = new AppInstallReceiver();
    /**
     * Directories searched for .apk files; start appends the download folder, and its enabled
     * guard keeps that to one addition.
     */
    public final List<String> scanDirs = new ArrayList<>();
    /**
     * Created on the first scheduleAlarm and reused, so cancelAlarm cancels the same broadcast.
     */
    public PendingIntent pendingAlarmIntent;
    public AlarmManager alarmManager;
    public final ApkFileFilter fileFilter = new ApkFileFilter();
    /**
     * Cap on install requests per file; entries at or above it are dropped and not queued again.
     */
    public int maxInstallCount = 10;
    /**
     * Delay in seconds before retrying when installing is postponed; multiplied by 1000 for
     * scheduleAlarm.
     */
    public long retryIntervalSec = 60;
    public volatile long checkIntervalMs = 1000 * 60 * 15;//15分钟
    /**
     * Working queue; index 0 is the next file requested, and a successful request moves it to the
     * tail.
     */
    public CopyOnWriteArrayList<InstallEntry> pendingQueue = new CopyOnWriteArrayList<>();
    /**
     * Entries read back from preferences by loadConfig; used to restore request counts and to
     * reject capped files.
     */
    public CopyOnWriteArrayList<InstallEntry> savedQueue = new CopyOnWriteArrayList<>();
    /**
     * True while an alarm is pending; scanLocalApks only schedules when it is false, and
     * tryInstallNext clears it when it stops.
     */
    public volatile boolean alarmScheduled = false;
    public boolean enabled = false;
    public String currentPackageName;
    public boolean notSuitableForInstall = false;

    /**
     * Holder-class singleton: the JVM creates INSTANCE on the first access to InstanceHolder.
     */
    public static class InstanceHolder {
        public static final RepeatInstallManager INSTANCE = new RepeatInstallManager();
    }

    /**
     * Sets an exact ELAPSED_REALTIME_WAKEUP alarm that broadcasts install_alarm_action_code to
     * this package intervalMs from now, e.g. 900000 fires 15 minutes later; from Android M
     * setExactAndAllowWhileIdle lets it fire in Doze.
     */
    public final void scheduleAlarm(long intervalMs) {
        Intent intent = new Intent("install_alarm_action_code").setPackage(SystemUtils.app.getPackageName());
        if (pendingAlarmIntent == null) {
            // Same action and request code 1000 give one PendingIntent, so rescheduling replaces
            // the pending alarm instead of adding another.
            pendingAlarmIntent = PendingIntent.getBroadcast(SystemUtils.app, 1000, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        if (alarmManager == null) {
            alarmManager = (AlarmManager) SystemUtils.app.getSystemService(Context.ALARM_SERVICE);
        }
        // Time since boot, unaffected by wall-clock changes, matching the ELAPSED_REALTIME alarm
        // type.
        long triggerAtTime = SystemClock.elapsedRealtime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = "开始时间:" + sdf.format(Calendar.getInstance().getTime());
        Logger.log("app_repeat_install", time, "intervalTime", intervalMs);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime + intervalMs, pendingAlarmIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime + intervalMs, pendingAlarmIntent);
        }
        alarmScheduled = true;
    }

    /**
     * Prunes the queue and returns its head without removing it, or null when nothing remains.
     */
    @Nullable
    public final synchronized InstallEntry pollNextApk() {
        if (SystemUtils.isEmptyCollection(pendingQueue)) {
            return null;
        }
        // 先移除不存在、已安装和达到最大安装次数的apk
        for (int i = pendingQueue.size() - 1; i >= 0; i--) {
            // The loop runs backwards so remove(i) never shifts an entry still to be visited.
            InstallEntry entry = pendingQueue.get(i);
            if (!SystemUtils.isExistingFile(entry.filePath)) {
                pendingQueue.remove(i);
            } else if (SystemUtils.isAppInstalled(SystemUtils.getApkPackageName(entry.filePath))) {
                pendingQueue.remove(i);
            } else if (entry.requestCount >= maxInstallCount) {
                Logger.log("app_repeat_install", "次数达到上限 " + entry.filePath);
                // Saving before the removal keeps the capped count in what is stored, so the file
                // filter later rejects this file.
                saveConfig();
                pendingQueue.remove(i);
            }
        }
        if (SystemUtils.isEmptyCollection(pendingQueue)) {
            return null;
        }
        // The head stays queued; tryInstallNext takes it off with remove(0).
        return pendingQueue.get(0);
    }

    /**
     * Returns true when the queue is empty or every entry has reached maxInstallCount, and only
     * then drops the capped entries. E.g. with a cap of 10 and counts [10, 3] it returns false and
     * removes nothing.
     */
    public final synchronized boolean checkQueueExhausted() {
        boolean ret = true;
        if (!SystemUtils.isEmptyCollection(pendingQueue)) {
            for (InstallEntry it : pendingQueue) {
                if (it.requestCount < maxInstallCount) {
                    ret = false;
                    break;
                }
            }
        }
        if (ret) {
            if (SystemUtils.isEmptyCollection(pendingQueue)) {
                Logger.log("app_repeat_install", "停止安装请求计时,队列为空");
            } else {
                Logger.log("app_repeat_install", "停止安装请求计时,已达到安装次数上限 " + maxInstallCount);
            }
            for (int i = pendingQueue.size() - 1; i >= 0; i--) {
                InstallEntry entry = pendingQueue.get(i);
                if (entry.requestCount >= maxInstallCount) {
                    // Saving before each removal keeps that entry's capped count in the stored
                    // config.
                    saveConfig();
                    pendingQueue.remove(i);
                }
            }
        }
        return ret;
    }

    /**
     * Rebuilds savedQueue from the stored JSON array; a missing value or one the JSONArray
     * constructor cannot parse leaves it empty.
     */
    public final synchronized void loadConfig() {
        String json = PreferenceHelper.getString("key_local_install_config", "");
        // Clearing first makes savedQueue mirror only the stored config.
        savedQueue.clear();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                InstallEntry entry = new InstallEntry();
                entry.filePath = obj.optString("filePath", "");
                entry.requestCount = obj.optInt("requestInstallCount", 0);
                savedQueue.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges pendingQueue with savedQueue and stores the result: entries matched by
     * InstallEntry.equals keep the larger count, saved-only entries are appended. E.g. pending
     * {a:3} and saved {a:5, b:10} store a:5 and b:10.
     */
    public final synchronized void saveConfig() {
        CopyOnWriteArrayList<InstallEntry> stored = new CopyOnWriteArrayList<>();
        if (!SystemUtils.isEmptyCollection(pendingQueue)) {
            stored.addAll(pendingQueue);
        }
        for (InstallEntry oldEntry : savedQueue) {
            if (stored.contains(oldEntry)) {
                try {
                    InstallEntry newEntry = stored.get(stored.indexOf(oldEntry));
                    // stored holds the same objects as pendingQueue, so this raises the queued
                    // entry's count as well.
                    newEntry.requestCount = Math.max(oldEntry.requestCount, newEntry.requestCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                stored.add(oldEntry);
            }
        }
        JSONArray array = new JSONArray();
        for (InstallEntry entry : stored) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("filePath", entry.filePath);
                obj.put("requestInstallCount", entry.requestCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(obj);
        }
        String json = array.toString();
        // An empty merge removes the key instead of storing "[]", so loadConfig falls back to its
        // empty default.
        if ("[]".equals(json)) {
            PreferenceHelper.remove("key_local_install_config");
        } else {
            PreferenceHelper.putString("key_local_install_config", json, null);
        }
    }

    /**
     * One alarm step: rescan, pick the head, request its install when conditions allow, then
     * re-arm the alarm or stop.
     */
    public synchronized void tryInstallNext() {
        // true keeps the current queue and its order, only appending newly found files.
        scanLocalApks(true);
        if (SystemUtils.isEmptyCollection(pendingQueue)) {
            Logger.log("app_repeat_install", "当前本地无需要安装的apk,停止");
            // Clearing the flag lets a later scanLocalApks start a new alarm cycle.
            alarmScheduled = false;
            return;
        }
        InstallEntry nextEntry = pollNextApk();
        if (nextEntry == null) {
            Logger.log("app_repeat_install", "当前本地无需要安装的apk,停止了");
            alarmScheduled = false;
            return;
        }

        boolean install = true;
        // Installing proceeds only when isAppInBackground() returns true and notSuitableForInstall
        // is false; otherwise a retry is scheduled.
        if (!DeviceAdHelper.isAppInBackground()) {
            Logger.log("app_repeat_install", "当前星辰助手在后台,跳过");
            install = false;
        } else {
            DeviceAdHelper.getTopActivity();
            if (notSuitableForInstall) {
                Logger.log("app_repeat_install", "notSuitableForInstall = true");
                install = false;
            }
        }
        if (install) {
            currentPackageName = SystemUtils.getApkPackageName(nextEntry.filePath);
            Logger.log("app_repeat_install", "开始请求安装  " + "路径:" + nextEntry.filePath + "  包名:" + currentPackageName);
            boolean success = SystemUtils.installPackage(nextEntry.filePath);
            Analytics.getInstance().onEvent("app_inst", String.format(Locale.getDefault(), "try_inst_%s", currentPackageName));
            // A failed request drops the entry; a successful one raises its count and rotates it
            // to the tail, e.g. [a, b] becomes [b, a] with a's count one higher.
            if (!success) {
                Logger.log("app_repeat_install", "请求安装失败,请检查文件是否正确");
                pendingQueue.remove(0);
            } else {
                nextEntry.requestCount += 1;
                pendingQueue.remove(0);
                pendingQueue.add(nextEntry);
            }
            // Saving now keeps the new count across restarts before capped entries are pruned.
            saveConfig();
            // 检查队列是否全部达到安装次数
            boolean exhausted = checkQueueExhausted();
            if (!exhausted) {
                scheduleAlarm(checkIntervalMs);
            } else {
                alarmScheduled = false;
            }
        } else {
            // Re-armed with retryIntervalSec * 1000, 60000 ms by default.
            cancelAlarm();
            Logger.log("app_repeat_install", "当前场景不适合安装,先缓解" + retryIntervalSec);
            scheduleAlarm(retryIntervalSec * 1000);
        }
    }

    /**
     * Reloads saved counts, then adds each accepted .apk from scanDirs that is not queued yet,
     * restoring its saved count and skipping files at the cap. byAlarm false rebuilds the queue
     * from scratch.
     */
    public final synchronized void scanLocalApks(boolean byAlarm) {
        loadConfig();
        if (!byAlarm) {
            pendingQueue.clear();
        }
        for (String scanDir : scanDirs) {
            File dir = new File(scanDir);
            if (!dir.isDirectory()) {
                continue;
            }
            // The filter deletes files whose package is installed and rejects files capped in
            // savedQueue, which is why loadConfig runs first.
            File[] apks = dir.listFiles(fileFilter);
            // listFiles returns null for an unreadable directory or an I/O error.
            if (apks == null || apks.length <= 0) {
                continue;
            }
            for (File apk : apks) {
                String apkPath = apk.getAbsolutePath();
                boolean exist = false;
                if (!TextUtils.isEmpty(apkPath)) {
                    for (InstallEntry entry : pendingQueue) {
                        if (apkPath.equals(entry.filePath)) {
                            exist = true;
                            break;
                        }
                    }
                }
                if (!exist) {
                    InstallEntry entry = new InstallEntry();
                    entry.filePath = apk.getAbsolutePath();
                    for (InstallEntry oldEntry : savedQueue) {
                        if (entry.filePath.equals(oldEntry.filePath)) {
                            entry.requestCount = oldEntry.requestCount;
                            break;
                        }
                    }
                    if (entry.requestCount < maxInstallCount) {
                        pendingQueue.add(entry);
                        Logger.log("app_repeat_install", "添加apk文件 : " + apk.getName());
                    }
                }
            }
        }
        // Starts the alarm cycle only if none is pending, so a rescan from tryInstallNext keeps
        // the running timer.
        if (!alarmScheduled && pendingQueue.size() > 0) {
            scheduleAlarm(checkIntervalMs);
        }
    }


    /**
     * Adds one file, taking its count from the saved config; capped files are skipped. Whether the
     * file is new or already queued, the alarm is re-armed, so the next request comes
     * checkIntervalMs from now.
     */
    public void enqueueApk(String filePath) {
        if (!enabled) {
            Logger.log("app_repeat_install", "当前开关是关,不添加apk");
            return;
        }
        InstallEntry entry = new InstallEntry();
        entry.filePath = filePath;
        loadConfig();
        // Matching uses InstallEntry.equals on an entry that only has filePath set.
        int index = savedQueue.indexOf(entry);
        if (index != -1) {
            entry.requestCount = savedQueue.get(index).requestCount;
        }
        if (entry.requestCount >= maxInstallCount) {
            Logger.log("app_repeat_install", "该文件之前已达到最大请求次数,不添加进去");
        } else {
            if (!pendingQueue.contains(entry)) {
                pendingQueue.add(entry);
                Logger.log("app_repeat_install", StringUtils.concat("添加 ", filePath));
            } else {
                Logger.log("app_repeat_install", StringUtils.concat("之前已添加该apk ", filePath));
            }

            cancelAlarm();
            scheduleAlarm(checkIntervalMs);
        }
        // Builds a dump of the queue order and counts, used only for the log.
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n");
        for (InstallEntry nextEntry : pendingQueue) {
            buffer.append(nextEntry.filePath).append("   ").append(nextEntry.requestCount).append("\n");
        }
        Logger.log("app_repeat_install", StringUtils.builder("当前队列顺序 : ").append(buffer.toString()).toString());
    }

    /**
     * Turns the install reminders on for the APK download folder: listens for the reminder alarm
     * and for installs, and queues the APKs already there.
     */
    public synchronized void start() {
        // Repeated calls return here, so the receivers are registered and the folder added once.
        if (enabled) {
            return;
        }
        enabled = true;
        scanDirs.add(AdUtils.getApkDownloadDir().getAbsolutePath());
        IntentFilter alarmFilter = new IntentFilter("install_alarm_action_code");
        IntentFilter installFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installFilter.addDataScheme("package");
        // From Android 13 RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching the
        // alarm receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SystemUtils.app.registerReceiver(installReceiver, alarmFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            SystemUtils.app.registerReceiver(installReceiver, alarmFilter);
        }
        SystemUtils.app.registerReceiver(appInstallReceiver, installFilter);
        // false clears the queue and rebuilds it from the folder contents.
        scanLocalApks(false);
    }

    /**
     * Does nothing before the first scheduleAlarm creates both objects; alarmScheduled is left
     * unchanged.
     */
    public void cancelAlarm() {
        if (alarmManager != null && pendingAlarmIntent != null) {
            alarmManager.cancel(pendingAlarmIntent);
        }
    }

    /**
     * Inner class, so accept reads the manager's savedQueue and maxInstallCount.
     */
    public class ApkFileFilter implements FileFilter {
        public boolean removeInstalled = true;

        /**
         * 以下条件的文件路径注定不会存在:<br/>
         * 1.非 .apk 结尾<br/>
         * 2.已安装的应用<br/>
         * 3.达到安装次数上限的，且安装包还是存在
         */
        @Override
        public boolean accept(File file) {
            if (!file.getName().endsWith(".apk")) {
                return false;
            }
            // With removeInstalled false every .apk is accepted.
            if (removeInstalled) {
                // An APK whose package is already installed is deleted; if a download task has the
                // same path, the task is removed first and a delete-task broadcast is sent.
                boolean isInstalled = SystemUtils.isAppInstalled(SystemUtils.getApkPackageName(file.getAbsolutePath()));
                if (isInstalled) {
                    Logger.log("app_repeat_install", file.getName() + " 本地已安装 -> 删除文件");
                    ApkDownloadMgr downloadMgr = ApkDownloadMgr.getInstance();
                    String apkPath = file.getAbsolutePath();
                    DownloadTask task = null;
                    if (!TextUtils.isEmpty(apkPath)) {
                        for (DownloadTask downloadTask : downloadMgr.downloadTasks) {
                            if (TextUtils.equals(downloadTask.apkPath, apkPath)) {
                                task = downloadTask;
                                break;
                            }
                        }
                    }
                    if (task != null) {
                        ApkDownloadMgr.getInstance().deleteTask(task);
                        SystemUtils.deleteFile(file);
                        Intent intent = new Intent("action_app_download_delete_task");
                        SystemUtils.app.sendBroadcast(intent);
                    } else {
                        SystemUtils.deleteFile(file);
                    }
                }
                // Capped files stay on disk but are rejected; the check uses savedQueue as of the
                // last loadConfig.
                for (InstallEntry entry : savedQueue) {
                    if (file.getAbsolutePath().equals(entry.filePath) && entry.requestCount >= maxInstallCount) {
                        return false;
                    }
                }
                return !isInstalled;
            }
            return true;
        }
    }

}
