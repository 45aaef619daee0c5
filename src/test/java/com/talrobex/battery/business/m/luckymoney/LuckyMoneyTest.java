package com.talrobex.battery.business.m.luckymoney;

import static com.talrobex.battery.business.result.ResultInterstitialTest.serveAd;
import static com.talrobex.battery.business.result.ResultInterstitialTest.viewWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.superpower.good.R;
import com.talrobex.ad.lucky.ADWebViewActivity;
import com.talrobex.ad.lucky.view.BannerIndicator;
import com.talrobex.battery.business.m.luckymoney.mymoney.AlipayWithdrawActivity;
import com.talrobex.battery.business.m.luckymoney.mymoney.MyMoneyActivity;
import com.talrobex.battery.business.m.luckymoney.mymoney.view.MyMoneyHintView;
import com.talrobex.function.download.mgr.ApkDownloadAdTest;

import localserver.LocalServer;
import localserver.MoneyServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.AdItem;
import unnamed.ApkTask;
import unnamed.AppSessionManager;
import unnamed.DownloadDialog;
import unnamed.LuckyMoneyPresenter;
import unnamed.AdsConfigManagerTest;
import unnamed.PartAdItem;
import unnamed.SpreadEntryHolder;
import unnamed.SystemUtils;

/**
 * The red-envelope pages, for the account the app signed in at its start, against the local money
 * server holding two tasks: the party list, the browse task with its reward video, the app task's
 * download, my money and the Alipay withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyMoneyTest {

    /**
     * Each test starts from a fresh server state. The tasks keep the order they are added in:
     * index 0 is the browse task paying 3.00, index 1 the app task paying 1.20.
     */
    @Before
    public void setUp() throws Exception {
        LocalServer.start(SystemUtils.app.getString(R.string.server_base_url));
        MoneyServer.reset();
        MoneyServer.addTask("t_web", "web", "Read the deals page", "Browse for 10 s",
                SystemUtils.app.getString(R.string.server_base_url) + "money/rule", "", "3.00");
        MoneyServer.addTask("t_app", "app", "Try Space Rush", "Install and open",
                SystemUtils.app.getString(R.string.server_base_url) + "download/spacerush.apk", "com.example.spacerush", "1.20");
        // Served under the name the app task's URL ends in. The tests check only the install
        // request, not the file.
        LocalServer.files.put("spacerush.apk", new byte[4096]);
        // A single source for the reward-video position, so the video page always loads its
        // gdtRewardAd.
        LocalServer.configs.put("ldsAdsNewConfig", new JSONObject(
                "{\"lucky_money_get_video_ad\":[{\"source\":2,\"ad_id\":\"gdt_reward\",\"weight\":1}]}"));
        // Pulled and idled here so the configuration is in place before any page opens.
        AdsConfigManagerTest.pullDueConfigs();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls for up to 10 s of wall time and fails naming what it waited for. Between checks it
     * runs what was posted to the main looper, then sleeps so work off the main thread can move
     * on.
     */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * The server's account for the user the app signed in as at start.
     */
    private static MoneyServer.Account account() {
        return MoneyServer.account(AppSessionManager.get(SystemUtils.app).userInfo.userId);
    }

    @Test
    public void partyPageListsBothTasks() throws Exception {
        // As the tool box's entry opens it.
        SpreadEntryHolder.current = new SpreadEntryHolder("Red-envelope party", "lucky_money_party",
                SpreadEntryHolder.defaultSources());
        LuckyMoneyPartyActivity party = Robolectric.buildActivity(LuckyMoneyPartyActivity.class,
                LuckyMoneyPartyActivity.newIntent()).setup().get();
        final RecyclerView list = party.findViewById(com.talrobex.ad.R.id.rcv_app_list);
        // Both must hold: the list is shown and it has exactly the server's two tasks.
        waitFor("the task list", () -> list.getVisibility() == android.view.View.VISIBLE
                && list.getAdapter().getItemCount() == 2);
        // The rows exist as children only after a layout pass.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Read the deals page", ((TextView) list.getChildAt(0).findViewById(com.talrobex.ad.R.id.tv_title)).getText().toString());
        assertEquals("Try Space Rush", ((TextView) list.getChildAt(1).findViewById(com.talrobex.ad.R.id.tv_title)).getText().toString());
    }

    /** Opens the party from the tool box with the ad position served by the source (number, ad id). */
    private static LuckyMoneyPartyActivity openPartyWith(String position, String[] source) throws Exception {
        serveAd(position, source);
        SpreadEntryHolder.current = new SpreadEntryHolder("Red-envelope party", "lucky_money_party",
                SpreadEntryHolder.defaultSources());
        return Robolectric.buildActivity(LuckyMoneyPartyActivity.class, LuckyMoneyPartyActivity.newIntent()).setup().get();
    }

    @Test
    public void partyExitAdOfEachSourceShowsOnBackAndClosingItClosesTheParty() throws Exception {
        // Each source gets a fresh party. The pair is the source number and the ad id the popup
        // shows as "Ad <id>".
        for (String[] source : new String[][]{{"1", "tt_exit"}, {"2", "gdt_exit"}, {"4", "4005"}}) {
            final LuckyMoneyPartyActivity party = openPartyWith("lucky_money_exit_popup_ad", source);
            // Back is pressed only once the presenter reports the exit ad ready.
            waitFor("the exit ad", () -> ((LuckyMoneyPresenter) party.presenter).exitAdReady);
            party.onBackPressed();
            View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            viewWith(popup, "Ad " + source[1]);
            // The popup holds the party open; its Close button is what finishes it.
            assertFalse(party.isFinishing());
            viewWith(popup, "Close").performClick();
            assertTrue(party.isFinishing());
        }
    }

    @Test
    public void partyBannerOfEachSourceShowsItsAd() throws Exception {
        for (String[] source : new String[][]{{"1", "tt_banner"}, {"2", "gdt_banner"}, {"6", "jd_banner"}}) {
            final LuckyMoneyPartyActivity party = openPartyWith("lucky_money_banner", source);
            // The loaded banners follow the built-in introduction page.
            waitFor("the banners of source " + source[0], () -> party.bannerView.data.size() > 1);
            viewWith(party.bannerView.data.get(1).view, "Ad " + source[1]);
        }
    }

    @Test
    public void partyBannerKeepsOneIndicatorWhenMoreBannersArrive() throws Exception {
        final LuckyMoneyPartyActivity party = openPartyWith("lucky_money_banner", new String[]{"2", "gdt_banner"});
        waitFor("the banners", () -> party.bannerView.data.size() > 1);
        // One more banner after the first load must reuse the indicator, not add a second. The
        // indicator's cells must match the banner count.
        party.onAdsLoaded(new ArrayList<>(Collections.singletonList(new AdItem(new View(party)))));
        int indicators = 0;
        for (int i = 0; i < party.bannerView.getChildCount(); i++) {
            if (party.bannerView.getChildAt(i) instanceof BannerIndicator) {
                indicators++;
            }
        }
        assertEquals(1, indicators);
        assertEquals(party.bannerView.data.size(), party.bannerView.indicator.cellCount);
    }

    @Test
    public void browsePageHiddenByAnErrorShowsWhenTheRetryLoadsAtOnce() {
        RedEnvelopeTaskActivity task = openTask(0);
        task.downloadButton.performClick();
        Intent webIntent = shadowOf(task).getNextStartedActivityForResult().intent;
        ADWebViewActivity web = Robolectric.buildActivity(ADWebViewActivity.class, webIntent).setup().get();
        WebView webView = web.webView;
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error hides the page.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", webIntent.getStringExtra("URL"));
        assertEquals(View.INVISIBLE, webView.getVisibility());
        // A retry that starts and reaches 100 % must show the page again.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, webIntent.getStringExtra("URL"), null);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 30);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void rulesPageShowsTheRuleUrl() {
        String url = SystemUtils.app.getString(R.string.server_base_url) + "money/rule";
        LuckyMoneyRuleActivity rules = Robolectric.buildActivity(LuckyMoneyRuleActivity.class,
                LuckyMoneyRuleActivity.newIntent(url)).setup().get();
        assertEquals(url, shadowOf(rules.webView).getLastLoadedUrl());
    }

    /** Opens the server's task at the index in the party list as the list hands it over. */
    private static RedEnvelopeTaskActivity openTask(int index) {
        // Index 0 is the browse task and 1 the app task, as added in setUp.
        JSONObject held = MoneyServer.tasks.get(index);
        PartAdItem item = new PartAdItem();
        item.id = held.optString("id");
        item.title = held.optString("title");
        item.desc = held.optString("desc");
        item.url = held.optString("url");
        item.packageName = held.optString("packageName");
        // Cleared so no native ad left in the static field by an earlier test reaches this page.
        ApkTask.nativeAd = null;
        return Robolectric.buildActivity(RedEnvelopeTaskActivity.class,
                RedEnvelopeTaskActivity.createIntent(SystemUtils.app, item, "")).setup().get();
    }

    /** Opens the browse task, browses its page for the given time and comes back. */
    private static RedEnvelopeTaskActivity browse(long seconds) {
        RedEnvelopeTaskActivity task = openTask(0);
        task.downloadButton.performClick();
        Intent webIntent = shadowOf(task).getNextStartedActivityForResult().intent;
        ADWebViewActivity web = Robolectric.buildActivity(ADWebViewActivity.class, webIntent).setup().get();
        WebView webView = web.webView;
        // The page is marked loaded before the clock moves on by the given seconds. 11 is past the
        // task's 10 s, and 5 is short of it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        web.onBackPressed();
        // The two activities were built apart, so the web page's result is handed to the task by
        // hand.
        shadowOf(task).receiveResult(webIntent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        return task;
    }

    @Test
    public void browseTaskThenItsVideoRaisesTheBalance() throws Exception {
        final RedEnvelopeTaskActivity task = browse(11);
        waitFor("the reward dialog", () -> task.rewardDialog.isShowing());
        task.rewardDialog.confirmButton.performClick();
        Intent videoIntent = shadowOf(task).getNextStartedActivityForResult().intent;
        assertEquals(RedEnvelopeRewardVideoActivity.class.getName(), videoIntent.getComponent().getClassName());
        RedEnvelopeRewardVideoActivity video = Robolectric.buildActivity(RedEnvelopeRewardVideoActivity.class,
                videoIntent).setup().get();
        // Gives the reward ad time to load before it is played.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        video.gdtRewardAd.playToEnd();
        video.gdtRewardAd.close();
        // The video's result code is handed back as the task would receive it.
        shadowOf(task).receiveResult(videoIntent, shadowOf(video).getResultCode(), null);
        waitFor("the reward", () -> "You got 3.00".equals(ShadowToast.getTextOfLatestToast()));
        // BigDecimal equality includes the scale, so the server must hold 3.00, not 3.0.
        assertEquals(new BigDecimal("3.00"), account().balance);
    }

    @Test
    public void backLeavesTheRewardDialogUpWithItsWayToTheVideo() throws Exception {
        final RedEnvelopeTaskActivity task = browse(11);
        waitFor("the reward dialog", () -> task.rewardDialog.isShowing());
        // Back must not dismiss the dialog; confirm still leads to the video.
        task.rewardDialog.onBackPressed();
        assertTrue(task.rewardDialog.isShowing());
        task.rewardDialog.confirmButton.performClick();
        assertEquals(RedEnvelopeRewardVideoActivity.class.getName(),
                shadowOf(task).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void leavingTheBrowseTaskEarlyGrantsNothing() throws Exception {
        // 5 s is short of the 10 s the task asks for.
        RedEnvelopeTaskActivity task = browse(5);
        // Idled, waited and idled again so a late grant would have shown before the checks.
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(task.rewardDialog.isShowing());
        assertFalse(task.taskDone);
        assertEquals(new BigDecimal("0.00"), account().balance);
    }

    @Test
    public void appTaskDownloadIsOfferedForInstall() throws Exception {
        ApkDownloadAdTest.forgetFileProviderPaths();
        openTask(1).downloadButton.performClick();
        waitFor("the installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the package name, not spacerush.apk, under the provider's
        // lucky_money path.
        assertEquals("content://com.superpower.good.fileprovider/lucky_money/com.example.spacerush.apk",
                install.getDataString());
    }

    @Test
    public void appTaskConfirmationContinuesOrGivesUpTheDownloadDialog() {
        RedEnvelopeTaskActivity task = openTask(1);
        task.downloadButton.performClick();
        DownloadDialog download = task.demoDownloadDialog;
        assertTrue(download.isShowing());
        ArrayList<View> close = new ArrayList<>();
        // The download dialog's close control is found by its ✕ text.
        download.getWindow().getDecorView().findViewsWithText(close, "✕", View.FIND_VIEWS_WITH_TEXT);

        close.get(0).performClick();
        // Continue closes only the confirmation and keeps the download dialog up.
        task.cancelDialog.continueButton.performClick();
        assertFalse(task.cancelDialog.isShowing());
        assertTrue(download.isShowing());

        close.get(0).performClick();
        // Give up closes both dialogs but leaves the task page open.
        task.cancelDialog.giveUpButton.performClick();
        assertFalse(task.cancelDialog.isShowing());
        assertFalse(download.isShowing());
        assertFalse(task.isFinishing());
    }

    private static MyMoneyActivity openMyMoney() throws Exception {
        final MyMoneyActivity page = Robolectric.buildActivity(MyMoneyActivity.class, MyMoneyActivity.createIntent()).setup().get();
        // Nothing reads the page before its page counter reaches 1.
        waitFor("my money", () -> page.pageIndex == 1);
        return page;
    }

    @Test
    public void myMoneyShowsBalanceAndRecords() throws Exception {
        // Earns the 3.00 first, so there is a balance and one record.
        browseTaskThenItsVideoRaisesTheBalance();
        MyMoneyActivity page = openMyMoney();
        assertEquals("3.00", ((TextView) page.findViewById(R.id.sum_money_text)).getText().toString());
        // The balance is also held as a double, hence the tolerance.
        assertEquals(3.0, page.balance, 0.001);
        RecyclerView list = page.findViewById(R.id.money_list_view);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Read the deals page", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+3.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void myMoneyOfflineShowsTheNetworkErrorAndALaterPageOnlyMarksTheFooter() throws Exception {
        final MyMoneyActivity online = openMyMoney();
        LocalServer.stop();
        try {
            online.onLoadMoreRequested();
            // A later page failing changes only the footer; the hint stays hidden.
            waitFor("the failed footer", () -> online.recordAdapter.loadMoreView.loadMoreStatus == 3);
            assertEquals(MyMoneyHintView.State.HINDDEN, online.hintView.state);
            // back from a withdrawal the list reloads from page 1, and that failing shows the error too
            online.findViewById(R.id.btn_alipay).performClick();
            // A RESULT_OK back from the withdrawal reloads the list from page 1, which fails with
            // the server stopped.
            shadowOf(online).receiveResult(shadowOf(online).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            waitFor("the network error after the reload", () -> online.hintView.state == MyMoneyHintView.State.NETWORK_ERROR);

            // A page opened while the server is down shows the network error for its first page.
            final MyMoneyActivity offline = Robolectric.buildActivity(MyMoneyActivity.class,
                    MyMoneyActivity.createIntent()).setup().get();
            waitFor("the network error", () -> offline.hintView.state == MyMoneyHintView.State.NETWORK_ERROR);
        } finally {
            // Restarted even when a check fails, so later tests find the server up.
            LocalServer.start(SystemUtils.app.getString(R.string.server_base_url));
        }
    }

    private static AlipayWithdrawActivity withdraw(MyMoneyActivity page, String amount) throws Exception {
        page.findViewById(R.id.btn_alipay).performClick();
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        final AlipayWithdrawActivity withdraw = Robolectric.buildActivity(AlipayWithdrawActivity.class, intent).setup().get();
        ((EditText) withdraw.findViewById(R.id.et_account)).setText("user@example.com");
        ((EditText) withdraw.findViewById(R.id.et_authentication)).setText("Li Lei");
        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText(amount);
        // Cleared so the latest toast read afterwards belongs to this submit.
        ShadowToast.reset();
        withdraw.findViewById(R.id.btn_sure).performClick();
        // withdrawResult is set once the server has answered, whether the request was refused or
        // not.
        waitFor("the server's answer", () -> withdraw.withdrawResult != null);
        return withdraw;
    }

    @Test
    public void withdrawalIsRefusedBelowTheMinimumOrAboveTheBalanceAndRecordedOtherwise() throws Exception {
        browseTaskThenItsVideoRaisesTheBalance();
        MyMoneyActivity page = openMyMoney();

        // The least is 2.00 and the balance is 3.00. So 1.50 and 5.00 are refused and leave the
        // page open, and 2.50 goes through.
        AlipayWithdrawActivity tooLittle = withdraw(page, "1.50");
        assertEquals("The least you can withdraw is 2.00", ShadowToast.getTextOfLatestToast());
        assertFalse(tooLittle.isFinishing());
        AlipayWithdrawActivity tooMuch = withdraw(page, "5.00");
        assertEquals("The amount is more than your balance of 3.00", ShadowToast.getTextOfLatestToast());
        assertFalse(tooMuch.isFinishing());
        // Refused requests leave the balance untouched.
        assertEquals(new BigDecimal("3.00"), account().balance);

        AlipayWithdrawActivity valid = withdraw(page, "2.50");
        assertEquals("Withdrawal of 2.50 requested", ShadowToast.getTextOfLatestToast());
        assertTrue(valid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(valid).getResultCode());
        // 3.00 − 2.50 = 0.50. The withdrawal is the newest record, at index 0.
        assertEquals(new BigDecimal("0.50"), account().balance);
        assertEquals("Alipay withdrawal", account().records.get(0).getString("title"));
    }
}
