package com.talrobex.function.download.mgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.superpower.good.R;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.business.result.fragment.CommonResultFragment;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.ChapingAdManager;
import unnamed.ClickUtil;
import unnamed.DownloadTask;
import unnamed.ResultBaseItem;
import unnamed.ResultItem;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadAdTest {

    @After
    public void tearDown() {
        // Static state is cleared so the next test starts without this ad manager, result list or
        // served file.
        ChapingAdManager.instance = null;
        LocalServer.resultItems.remove("trash_clean");
        LocalServer.files.clear();
    }

    @Test
    public void tappingTheOfferedAppDownloadsItWithProgressThenOffersItsInstall() throws Exception {
        // Each Robolectric test gets new app folders, while FileProvider would keep paths cached
        // from an earlier test.
        forgetFileProviderPaths();
        Context app = RuntimeEnvironment.getApplication();
        String base = app.getString(R.string.server_base_url);
        LocalServer.start(base);
        // 65536 bytes cycling 0 to 255, so a truncated, shifted or reordered file fails the byte
        // comparison.
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        LocalServer.files.put("star.apk", apk);
        // Resolving against base keeps the server's host and port. The leading slash replaces any
        // path in base.
        LocalServer.resultItems.put("trash_clean", new JSONArray().put(new JSONObject().put("type", "download")
                .put("title", "Star Game").put("url", new java.net.URL(new java.net.URL(base), "/download/star.apk").toString()).put("package_name", "com.example.star")));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The junk clean preloads the result page's list while it runs.
        ChapingAdManager.instance = null;
        ChapingAdManager manager = ChapingAdManager.getInstance();
        manager.init(app, 1, "trash_clean_chaping");
        // The list loads off the main thread. Polling up to 100 × 50 ms, five seconds of real
        // time, idles the looper so its result is delivered.
        for (int i = 0; i < 100 && manager.adList == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CommonResultActivity page = Robolectric.buildActivity(CommonResultActivity.class,
                CommonResultActivity.createIntent(1, new Bundle())).setup().get();
        // Gives the page two seconds of looper time to fill its result list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        CommonResultFragment list = (CommonResultFragment) page.currentFragment;
        int position = -1;
        // No break, so the last download item is the one used.
        for (int i = 0; i < list.resultItems.size(); i++) {
            ResultBaseItem item = list.resultItems.get(i);
            if (item instanceof ResultItem && "download".equals(((ResultItem) item).type)) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        DownloadTask task = ((ResultItem) list.resultItems.get(position)).downloadTask;
        // Clearing the last click time keeps this click from being dropped as too soon after an
        // earlier one.
        ClickUtil.lastClickTime = 0L;
        // The RecyclerView has no size of its own in the test. Laying it out 6000 tall creates
        // view holders for every row, including the download row.
        list.resultListView.measure(0, 0);
        list.resultListView.layout(0, 0, 1080, 6000);
        // Row 0 of the list is the header card; the items follow.
        list.resultListView.findViewHolderForAdapterPosition(position + 1).itemView.performClick();

        // The download runs on its own thread; the install is offered on the main thread after it.
        Intent install = null;
        // The same five-second poll. If no installer opened, install stays null and the checks
        // below throw.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        File file = new File(task.apkPath);
        // The saved file must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(notifications).getNotification(ApkDownloadMgr.notificationId(task));
        assertEquals("Star Game downloaded", shadowOf(done).getContentTitle().toString());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A tap on the notification goes through the downloader's service, which opens the installer.
        Robolectric.buildService(DownloadHandleService.class, shadowOf(done.contentIntent).getSavedIntent())
                .create().startCommand(0, 1);
        // A tap on the notification opens the same package file that the first offer opened.
        assertEquals(install.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    /** FileProvider keeps each authority's folders in a static cache; a new test has new folders. */
    public static void forgetFileProviderPaths() throws Exception {
        // Reaches the private field by name, so a renamed field throws NoSuchFieldException here.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
