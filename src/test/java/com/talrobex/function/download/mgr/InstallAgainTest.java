package com.talrobex.function.download.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.InstallChecker;
import com.ss.android.downloadlib.addownload.model.NativeDownloadModel;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import unnamed.AdUtils;
import unnamed.DefaultDownloadEngine;
import unnamed.DownloadComponents;
import unnamed.DownloadNotificationHandler;
import unnamed.DownloadTask;
import unnamed.SystemUtils;

@RunWith(RobolectricTestRunner.class)
public class InstallAgainTest {

    @Before
    public void setUp() {
        // The checker is one per process; a new test starts with no install behind it.
        InstallChecker.getInstance().lastInstallTime = 0L;
    }

    @After
    public void tearDown() {
        // Clears the shared settings so later tests run without the install-again switch.
        GlobalConfig.settings = new JSONObject();
    }

    /** A finished download, recorded the way ApkDownloadMgr records it. */
    private static DownloadTask finishedDownload() throws Exception {
        ApkDownloadAdTest.forgetFileProviderPaths();
        DownloadTask task = new DownloadTask();
        task.url = "http://127.0.0.1/download/star.apk";
        task.packageName = "com.example.star";
        // Only a local empty file is created. The URL is never fetched.
        task.apkPath = new File(AdUtils.getApkDownloadDir(), "com.example.star.apk").getPath();
        new File(task.apkPath).createNewFile();
        DownloadInfo info = new DownloadInfo();
        info.id = ApkDownloadMgr.notificationId(task);
        info.savePath = AdUtils.getApkDownloadDir().getPath();
        info.name = "com.example.star.apk";
        info.u = "application/vnd.android.package-archive";
        info.status = -3;
        // The info and the model sit under the notification id, which is the key the handler looks
        // up.
        DefaultDownloadEngine.getInstance(SystemUtils.app).downloadInfos.put(info.id, info);
        NativeDownloadModel model = new NativeDownloadModel();
        model.packageName = task.packageName;
        DownloadComponents.Holder.INSTANCE.models.put(info.id, model);
        return task;
    }

    private static int installersOpened() {
        Application app = RuntimeEnvironment.getApplication();
        int count = 0;
        Intent intent;
        // Drains every recorded start and counts only ACTION_VIEW, so each call counts what opened
        // since the previous call.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void withInstallAgainOnTheInstallerOpensAgainAfterFiveMinutesWhileTheAppIsMissing() throws Exception {
        GlobalConfig.settings = new JSONObject().put("is_enable_start_install_again", 1);
        DownloadTask task = finishedDownload();

        ApkDownloadMgr.getInstance().offerInstall(task);
        assertEquals(1, installersOpened());
        // At 299 s nothing has reopened. One more second, five minutes in all, brings the second
        // installer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299000));
        assertEquals(0, installersOpened());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, installersOpened());
    }

    @Test
    public void aSecondInstallStartWithinTenSecondsWaitsOutTheRestOfTheGap() throws Exception {
        GlobalConfig.settings = new JSONObject().put("is_enable_start_install_again", 1);
        DownloadTask task = finishedDownload();
        DownloadNotificationHandler handler = new DownloadNotificationHandler(SystemUtils.app);
        int id = ApkDownloadMgr.notificationId(task);

        handler.handleNotificationAction(id, 1);
        // Right after the first: its check comes 300 s + what is left of the 10 s gap later.
        handler.handleNotificationAction(id, 1);
        // By 300 s only one installer has opened in all. The second re-check lands at 310 s, which
        // is 300 s plus the full 10 s gap, because both calls came at the same instant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300000));
        assertEquals(1, installersOpened());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, installersOpened());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, installersOpened());
    }

    @Test
    public void withoutTheSettingNoInstallCheckIsQueued() throws Exception {
        DownloadTask task = finishedDownload();

        new DownloadNotificationHandler(SystemUtils.app).handleNotificationAction(ApkDownloadMgr.notificationId(task), 1);
        // Ten minutes is twice the five-minute wait, so a queued check would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
