package com.talrobex.battery.business.result;

import static com.talrobex.battery.business.result.ResultInterstitialTest.viewWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.superpower.good.R;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.ad.view.gdt.GDTSelfRenderNormalBannerView;
import com.talrobex.ad.view.ks.KSSelfRenderNormalBannerView;
import com.talrobex.battery.business.app.AppManageActivity;
import com.talrobex.battery.business.app.AppNecessaryActivity;
import com.talrobex.battery.business.clean.RunningAppsShadow;
import com.talrobex.battery.business.clean.cooling.CoolingMemDesktopActivity;
import com.talrobex.battery.business.result.fragment.CommonResultFragment;
import com.talrobex.battery.business.shortcus.OneKeyShortCutActivity;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import unnamed.AdData;
import unnamed.AdsConfigManager;
import unnamed.ChapingAdManager;
import unnamed.ClickUtil;
import unnamed.DownloadTask;
import unnamed.AdsConfigManagerTest;
import unnamed.ResultBannerItem;
import unnamed.ResultItem;
import unnamed.ResultUrlProvider;
import unnamed.ScanManager;
import unnamed.SystemUtils;

/**
 * Robolectric tests of the result page, run against the local test server. The ad manager, served
 * data and ad config live in statics shared by every test.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonResultActivityTest {

    /**
     * Resets every static a test may fill, so served rows, news, ad config or a loaded
     * interstitial never carry over into the next test.
     */
    @After
    public void tearDown() {
        ChapingAdManager.instance = null;
        LocalServer.news.clear();
        LocalServer.resultItems.remove("trash_clean");
        LocalServer.configs.remove("ldsAdsNewConfig");
        AdsConfigManager.InstanceHolder.instance.adsByPosition = null;
    }

    /**
     * The page last built by open. Tests drive its lifecycle through it, and each open call
     * replaces it.
     */
    private ActivityController<CommonResultActivity> controller;

    /**
     * Builds the page for a type and its figure bundle through createIntent, the way the app opens
     * it, and runs it to resumed.
     */
    private CommonResultActivity open(int pageType, Bundle figure) {
        controller = Robolectric.buildActivity(CommonResultActivity.class,
                CommonResultActivity.createIntent(pageType, figure)).setup();
        // The done animation plays, then the list page follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return controller.get();
    }

    /**
     * naviBar.titleView is cast to TextView here, and the page title is read from it.
     */
    private static String title(CommonResultActivity page) {
        return ((TextView) page.naviBar.titleView).getText().toString();
    }

    /**
     * Keeps only ResultItem rows, in list order. Banners and the title row are skipped, so an
     * index in this list is not an index in resultItems.
     */
    private static List<String> rowTypes(CommonResultFragment fragment) {
        List<String> types = new ArrayList<>();
        for (Object item : fragment.resultItems) {
            if (item instanceof ResultItem) {
                types.add(((ResultItem) item).type);
            }
        }
        return types;
    }

    @Test
    public void eachPageTypeShowsItsTitleFigureThenItsRecommendedFunctions() {
        // types, titles, ownRow, figures and headers are parallel arrays: entry i of each belongs
        // to the same page, so they must keep one length and one order.
        int[] types = {1, 3, 4, 5, 6, 7, 13, 14};
        String[] titles = {"Junk Clean", "WeChat Clean", "Notification Clean", "Phone Boost", "Phone Cooling",
                "Deep Clean", "Power Saving", "APK Clean"};
        // A page never recommends its own function. Null for type 14 means no row is held back, so
        // that page shows 7 rows and the others 6.
        String[] ownRow = {"trash_clean", "wx_clean", "notification_clean", "phone_speed", "cooling",
                "deep_clean", "power_saving", null};
        Bundle[] figures = new Bundle[types.length];
        for (int i = 0; i < types.length; i++) {
            figures[i] = new Bundle();
        }
        // A zero junk size gives the "Your phone is clean" header, on the WeChat page too.
        figures[0].putLong("extra_trash_size", 0L);
        figures[1].putLong("extra_trash_size", 0L);
        figures[2].putInt("extra_notification_count", 7);
        figures[3].putInt("extra_boost_total_release_count", 3);
        // A hot count of 0 reads as a normal temperature.
        figures[4].putInt("extra_hot_count", 0);
        // 200 * 1024 * 1024 = 209,715,200 bytes, shown as "200 MB" with no decimals.
        figures[5].putLong("extra_deep_clean_trash_size", 200L * 1024 * 1024);
        // 1024 * 1024 = 1,048,576 bytes shows as "1.00 MB", with two decimals unlike the deep
        // clean header. figures[6], power saving, stays empty because its header takes no figure.
        figures[7].putInt("extra_install_pkg_delete_count", 4);
        figures[7].putLong("extra_install_pkg_delete_size", 1024L * 1024);
        String[] headers = {"Your phone is clean", "Your phone is clean", "7 notifications cleaned", "3 apps stopped",
                "The temperature is normal", "200 MB cleaned deeply", "Power saving is at its best",
                "4 packages deleted, 1.00 MB freed"};

        for (int i = 0; i < types.length; i++) {
            // A fresh ad manager for each page, so an interstitial left by the previous page
            // cannot take the place of the list page cast below.
            ChapingAdManager.instance = null;
            CommonResultActivity page = open(types[i], figures[i]);

            assertEquals(titles[i], title(page));
            CommonResultFragment list = (CommonResultFragment) page.currentFragment;
            assertEquals(headers[i], ((TextView) list.header.headerView.findViewById(R.id.tv_title)).getText().toString());
            List<String> rows = rowTypes(list);
            // The message names the failing page type.
            assertEquals("page " + types[i], ownRow[i] == null ? 7 : 6, rows.size());
            assertFalse(rows.contains(ownRow[i]));
        }
    }

    @Test
    public void aListPageWithoutArgumentsClosesItsHostAndIsTornDownQuietly() {
        CommonResultActivity page = open(7, new Bundle());
        // A list fragment built without arguments must finish its host, and the destroy below must
        // run without throwing.
        page.showFragment(new CommonResultFragment(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void tappingAFunctionOpensItsScreen() {
        CommonResultActivity page = open(1, new Bundle());
        CommonResultFragment list = (CommonResultFragment) page.currentFragment;
        // The +1 moves from the functions to resultItems, where the title row comes first. This
        // holds only while no banner sits ahead of them.
        int index = rowTypes(list).indexOf("phone_speed") + 1;
        // RecyclerView binds view holders only on layout. A position outside the 4000 px laid out
        // would give a null holder.
        list.resultListView.measure(0, 0);
        list.resultListView.layout(0, 0, 1080, 4000);
        // Row 0 of the list is the header card, then the title row, then the functions.
        ClickUtil.lastClickTime = 0L;
        list.resultListView.findViewHolderForAdapterPosition(index + 1).itemView.performClick();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("com.talrobex.battery.business.clean.MemoryBoostActivity", started.getComponent().getClassName());
        // Opening a function also finishes the result page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aServedResultBannerConfigShowsItsBannersAtTheTopAndTheEndOfTheList() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        LocalServer.configs.put("ldsAdsNewConfig", new JSONObject("{"
                + "\"trash_clean_result_banner\":[{\"source\":2,\"ad_id\":\"gdt_banner\",\"weight\":1}],"
                + "\"wx_clean_result_banner\":[{\"source\":2,\"ad_id\":\"gdt_off\",\"weight\":0}]}"));
        // Pulls the served config before the page is built, so the page already sees the banner
        // positions.
        AdsConfigManagerTest.pullDueConfigs();

        CommonResultFragment list = (CommonResultFragment) open(1, new Bundle()).currentFragment;
        list.resultListView.measure(0, 0);
        // 20000 px lays out the whole list, so even the last row has a view holder.
        list.resultListView.layout(0, 0, 1080, 20000);
        // Row 0 of the list is the header card; the first banner comes right after it, the second last.
        int last = list.resultItems.size();
        GDTSelfRenderNormalBannerView top = (GDTSelfRenderNormalBannerView) ((ResultBannerItem) list.resultItems.get(0)).bannerView;
        // The banner view is placed inside the row's itemView rather than used as it.
        assertSame(top.getParent(), list.resultListView.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Ad gdt_banner", top.titleView.getText().toString());
        // resultItems index i sits at adapter position i + 1, so with n items the last one is at
        // position n.
        assertSame(((ResultBannerItem) list.resultItems.get(last - 1)).bannerView.getParent(),
                list.resultListView.findViewHolderForAdapterPosition(last).itemView);

        // The WeChat clean page's banner is switched off (weight 0): its list shows none.
        Bundle figure = new Bundle();
        figure.putLong("extra_trash_size", 0L);
        for (Object row : ((CommonResultFragment) open(3, figure).currentFragment).resultItems) {
            assertFalse(row instanceof ResultBannerItem);
        }
    }

    @Test
    public void aKuaishouResultBannerShowsInTheList() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        // Source "4" with ad id "4010" for the junk clean result banner.
        ResultInterstitialTest.serveAd("trash_clean_result_banner", new String[]{"4", "4010"});

        CommonResultFragment list = (CommonResultFragment) open(1, new Bundle()).currentFragment;
        list.resultListView.measure(0, 0);
        list.resultListView.layout(0, 0, 1080, 20000);
        BannerAdView top = ((ResultBannerItem) list.resultItems.get(0)).bannerView;
        assertTrue(top instanceof KSSelfRenderNormalBannerView);
        assertSame(top.getParent(), list.resultListView.findViewHolderForAdapterPosition(1).itemView);

        // Bound again with a video ad, then with an image ad: the image shows, the old video goes.
        KSSelfRenderNormalBannerView banner = (KSSelfRenderNormalBannerView) top;
        banner.adData = new AdData(new KsNativeAd(4010) {
            @Override
            public int getMaterialType() {
                return 1;
            }

            @Override
            public View getVideoView(Context context, KsAdVideoPlayConfig config) {
                return new View(context);
            }
        });
        // The same banner view is rendered twice, so the second render has to undo what the first
        // one showed.
        banner.render();
        assertEquals(View.VISIBLE, banner.videoWrapper.getVisibility());
        banner.adData = new AdData(new KsNativeAd(4010));
        banner.render();
        assertEquals(View.VISIBLE, banner.imageView.getVisibility());
        assertEquals(View.GONE, banner.videoWrapper.getVisibility());
    }

    @Test
    public void onMobileDataADownloadRowAsksFirstAndOnlyContinueDownloads() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected mobile network as the active one. This is what makes the download row ask
        // first.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
        CommonResultActivity page = openWithServedRows(new JSONArray().put(new JSONObject().put("type", "download")
                .put("title", "Road Maps").put("package_name", "com.example.roads").put("url", base + "download/roads.apk")));
        CommonResultFragment list = (CommonResultFragment) page.currentFragment;
        // The served download row's task, looked for later in the download manager's queue.
        DownloadTask task = null;
        for (Object row : list.resultItems) {
            if (row instanceof ResultItem && "download".equals(((ResultItem) row).type)) {
                task = ((ResultItem) row).downloadTask;
            }
        }
        // Cancel goes first: its check expects the task not yet queued, which a Continue before it
        // would already have done.
        for (String answer : new String[]{"Cancel", "Continue"}) {
            tap(list, "download");
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            viewWith(dialog, "Mobile data");
            viewWith(dialog, "You are not on Wi-Fi. Download anyway?");
            viewWith(dialog, answer).performClick();
            // The message is the answer given, so a failure tells which button went wrong.
            assertEquals(answer, answer.equals("Continue"), ApkDownloadMgr.getInstance().downloadTasks.contains(task));
        }
    }

    @Test
    public void anArticleOfTheFeedOpensInTheArticlePage() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        // A title and a body for the served news feed. tearDown clears it.
        LocalServer.news.add(new String[]{"Batteries like the cold", "Keep your phone cool."});
        Bundle figure = new Bundle();
        figure.putLong("extra_deep_clean_trash_size", 0L);
        CommonResultActivity page = open(7, figure);
        CommonResultFragment list = (CommonResultFragment) page.currentFragment;
        WebView feed = (WebView) list.webView.webView;
        // Type 7 is the deep clean page, whose list embeds this feed.
        String feedUrl = ResultUrlProvider.getUrl(7);
        assertEquals(feedUrl, shadowOf(feed).getLastLoadedUrl());

        // The served feed links the article; the user taps it.
        String html = read(feedUrl);
        // Takes the text between the first href=" (its 6 characters skipped) and ">Batteries. This
        // relies on the article link being the first href of the page.
        String href = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">Batteries"));
        // A relative link is resolved against the feed URL, as the web view would resolve it.
        String articleUrl = new URL(new URL(feedUrl), href).toString();
        // True means the page takes the link itself and the web view does not load it.
        boolean handled = shadowOf(feed).getWebViewClient().shouldOverrideUrlLoading(feed, articleUrl);

        assertTrue(handled);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(articleUrl, started.getStringExtra("ARG_URL"));
        // The URL handed on must serve the article itself.
        assertTrue(read(articleUrl).contains("<title>Batteries like the cold</title>"));
    }

    @Test
    public void aFeedThatFailedIsLoadedOnceMoreAndNotAgainWhenOnlyAnImageOfItFails() {
        Bundle figure = new Bundle();
        figure.putLong("extra_deep_clean_trash_size", 0L);
        CommonResultActivity page = open(7, figure);
        WebView feed = (WebView) ((CommonResultFragment) page.currentFragment).webView.webView;
        String feedUrl = ResultUrlProvider.getUrl(7);

        // Offline: the feed page itself fails, so coming back to the page loads it again.
        loadFailing(feed, feedUrl, feedUrl, true);
        controller.pause().resume();
        // Exactly one reload, on the resume after the failed main-frame load.
        assertEquals(1, shadowOf(feed).getReloadInvocations());
        // Back online the feed loads, only one of its pictures doesn't: nothing more to retry.
        loadFailing(feed, feedUrl, feedUrl + "&img=1.png", false);
        controller.pause().resume();
        // Still 1: a failed image alone triggers no reload.
        assertEquals(1, shadowOf(feed).getReloadInvocations());
    }

    /** What the web engine reports for a load of pageUrl in which the request for failingUrl fails. */
    private static void loadFailing(WebView view, String pageUrl, String failingUrl, boolean mainFrame) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Only the failing URL and the main-frame flag vary. The rest is fixed for a plain GET.
        client.onReceivedError(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(failingUrl); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // Both completion signals follow the error, progress first, so the page sees a finished
        // load after the failure whichever signal it watches.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        client.onPageFinished(view, pageUrl);
    }

    /** The junk-clean result page with the given rows served, preloaded as the junk clean does. */
    private CommonResultActivity openWithServedRows(JSONArray rows) throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        LocalServer.resultItems.put("trash_clean", rows);
        // Waits until the manager's adList is set, so the page opens after the interstitial load
        // has finished rather than racing it.
        ChapingAdManager manager = ChapingAdManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), 1, "trash_clean_chaping");
        RunningAppsShadow.waitFor(() -> manager.adList != null);
        return open(1, new Bundle());
    }

    private static void tap(CommonResultFragment list, String type) {
        // The last row of the type wins. If none is found, position stays -1 and the click lands
        // on the header card at adapter position 0, with no error raised here.
        int position = -1;
        for (int i = 0; i < list.resultItems.size(); i++) {
            if (list.resultItems.get(i) instanceof ResultItem && type.equals(((ResultItem) list.resultItems.get(i)).type)) {
                position = i;
            }
        }
        list.resultListView.measure(0, 0);
        // 6000 px lays out rows further down so they have holders.
        list.resultListView.layout(0, 0, 1080, 6000);
        // Cleared so this tap is not measured against a click time left by an earlier tap or test.
        ClickUtil.lastClickTime = 0L;
        // Row 0 of the list is the header card; the items follow.
        list.resultListView.findViewHolderForAdapterPosition(position + 1).itemView.performClick();
    }

    @Test
    public void servedBuiltInRowsShowAndOpenTheirScreens() throws Exception {
        // Types are served exactly as written, "supper_cooling" included. screens[i] is the screen
        // row i must open.
        String[] types = {"super_trash_clean", "supper_cooling", "one_key_speed", "one_key_cooling", "app_manage", "necessary_app"};
        String[] screens = {AbsOneKeyPermissionActivity.class.getName(), AbsOneKeyPermissionActivity.class.getName(),
                OneKeyShortCutActivity.class.getName(), OneKeyShortCutActivity.class.getName(),
                AppManageActivity.class.getName(), AppNecessaryActivity.class.getName()};
        JSONArray rows = new JSONArray();
        for (String type : types) {
            rows.put(new JSONObject().put("type", type));
        }
        CommonResultActivity page = openWithServedRows(rows);
        CommonResultFragment list = (CommonResultFragment) page.currentFragment;
        for (int i = 0; i < types.length; i++) {
            tap(list, types[i]);
            // Each tap's started intent is taken right away, so the next check sees only the next
            // tap's screen.
            assertEquals(screens[i], shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(shadows = RunningAppsShadow.class)
    public void theOneKeyBoostRowPinsAShortcutThatStopsTheRunningAppsAndTheRowGoes() throws Exception {
        // Three running apps in the shadow. The whitelist and lastRunTime are cleared so state
        // from earlier tests cannot change this run.
        RunningAppsShadow.startThreeApps();
        ScanManager.getInstance().whitelist.clear();
        CoolingMemDesktopActivity.lastRunTime = 0;
        CommonResultActivity page = openWithServedRows(new JSONArray().put(new JSONObject().put("type", "one_key_speed")));
        CommonResultFragment list = (CommonResultFragment) page.currentFragment;
        tap(list, "one_key_speed");
        // Runs the screen the tap opened. That screen pins the shortcut read below.
        Robolectric.buildActivity(OneKeyShortCutActivity.class, shadowOf(page).getNextStartedActivity()).setup();

        // Coming back to the page rebuilds its rows without the boost row.
        controller.pause().resume();
        assertFalse(rowTypes(list).contains("one_key_speed"));
        // get(0): the shortcut pinned in this test is the only one.
        Intent shortcut = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
                .getPinnedShortcuts().get(0).getIntent();
        Robolectric.buildActivity(CoolingMemDesktopActivity.class, shortcut).setup();
        RunningAppsShadow.waitFor(() -> RunningAppsShadow.stopped.size() == 3);
        assertEquals(3, RunningAppsShadow.stopped.size());
    }

    /**
     * Fetches a URL served by the local server as text. The stream is closed even when reading
     * throws.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return SystemUtils.readStream(in);
        }
    }
}
