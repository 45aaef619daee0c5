package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.cmcm.cmgame.activity.MysteriousActivity;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.talrobex.battery.business.m.game.ui.CmGameListActivity;

import localserver.GameServer;
import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import unnamed.AccountManager;
import unnamed.ApiUrls;
import unnamed.GameLauncher;
import unnamed.GameListManager;
import unnamed.HttpUtils;
import unnamed.LoginResponseListener;
import unnamed.PhoneStatusRes;

/**
 * The game box's debug panel, the game list's popup with its deep link and show cap, the account
 * check (AuthLogin) when the list opens, and the reward video a game page asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDebugAndPopupTest {
    private static final String PHONE = "13900139000";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        String base = app.getString(com.superpower.good.R.string.server_base_url);
        LocalServer.start(base);
        GameServer.install(base);
        GameServer.reset();
        GameServer.games.clear();
        GameServer.addGame("space_rush", "Space Rush", 101, "Dodge the rocks", "action");
        // Two games here; openList waits for a count of 2, and position 1 is Tiny Golf.
        GameServer.addGame("tiny_golf", "Tiny Golf", 103, "One-hole golf", "sport");
        GameListManager.getInstance().setGames(new java.util.ArrayList<GameInfo>());
        // Each test is a fresh app start: the account check is not held back by an earlier one.
        unnamed.CmGameSdk.initAccountTime = 0L;
        unnamed.GameSdkInit.initialized = false;
    }

    /** The game box is set up again by the next test class, from that class's ad config. */
    @After
    public void tearDown() {
        unnamed.GameSdkInit.initialized = false;
    }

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
     * Unlike openList in GameCentreTest, this does not lay the list out; a test that needs view
     * holders lays it out itself.
     */
    private GameView openList() throws Exception {
        CmGameListActivity list = Robolectric.buildActivity(CmGameListActivity.class).setup().get();
        GameView gameView = list.findViewById(com.superpower.good.R.id.gameView);
        waitFor("the game list", () -> gameView.getAdapter() != null && gameView.getAdapter().getItemCount() == 2);
        return gameView;
    }

    /**
     * Does not wait for the membership; a test that needs it waits itself.
     */
    private void logIn() throws Exception {
        String check = new JSONObject().put("mobile", PHONE).toString();
        assertNotNull(HttpUtils.request(ApiUrls.PHONE_CHECK, HttpUtils.buildHeaders(check), null, check, PhoneStatusRes.class));
        String body = new JSONObject().put("login_type", 4).put("mobile", PHONE).put("code", GameServer.issuedCodes.get(PHONE)).toString();
        AccountManager.Holder.instance.onLoginSuccess(HttpUtils.request(ApiUrls.LOGIN, HttpUtils.buildHeaders(body), null, body, LoginInfoBean.class));
    }

    @Test
    public void debugPanelVConsoleSwitchPersistsAndGamesOpenWithTheConsole() throws Exception {
        logIn();
        GameView gameView = openList();
        // A long press on the list opens the debug panel, which shows the account.
        gameView.performLongClick();
        Intent panelIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MysteriousActivity.class.getName(), panelIntent.getComponent().getClassName());
        MysteriousActivity panel = Robolectric.buildActivity(MysteriousActivity.class, panelIntent).setup().get();
        // The panel must show the logged-in account's token as it stands.
        assertEquals(AccountManager.Holder.instance.getToken(), ((TextView) panel.findViewById(R.id.tv_utoken)).getText().toString());
        CheckBox vConsole = panel.findViewById(R.id.switch_vconsole);
        assertFalse(vConsole.isChecked());
        // The switch is stored at once. A freshly built panel reads it back checked, and it stays
        // on for the rest of this test.
        vConsole.performClick();

        MysteriousActivity reopened = Robolectric.buildActivity(MysteriousActivity.class).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.switch_vconsole)).isChecked());

        // The game page now opens with its debug console.
        gameView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        gameView.layout(0, 0, 1080, 1920);
        gameView.findViewHolderForAdapterPosition(1).itemView.performClick();
        H5PayGameActivity game = Robolectric.buildActivity(H5PayGameActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor("the game page", () -> shadowOf(game.webContainer.getWebView()).getLastLoadedUrl() != null);
        String url = shadowOf(game.webContainer.getWebView()).getLastLoadedUrl();
        // The console parameter is appended last, after the startup parameters.
        assertTrue(url, url.contains("tiny_golf.html?") && url.endsWith("&vconsole=1"));
    }

    private H5PayGameActivity openGame() throws Exception {
        openList();
        GameInfo info = GameListManager.getInstance().getGames().get(0);
        H5PayGameActivity game = Robolectric.buildActivity(H5PayGameActivity.class,
                H5PayGameActivity.createIntent(app, info, null)).setup().get();
        ShadowLooper.idleMainLooper();
        return game;
    }

    private static String lastJs(H5PayGameActivity game) {
        return shadowOf(game.webContainer.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void rewardVideoThePageAsksForPlaysAndThePageHearsItFinished() throws Exception {
        logIn();
        H5PayGameActivity game = openGame();
        // Calls the bridge the page sees under the name "GameJS", as the page itself would.
        Object bridge = shadowOf(game.webContainer.getWebView()).getJavascriptInterface("GameJS");
        ((com.cmcm.cmgame.activity.H5GameJs) bridge).showRewardVideo();
        // The ad host and its ad are made asynchronously after the request.
        waitFor("the reward video", () -> game.rewardAdHost != null && game.rewardAdHost.rewardVideoAd != null);
        // The page hears three states in order: show, finished, close.
        assertEquals("javascript:onRewardVideo('show')", lastJs(game));
        game.rewardAdHost.rewardVideoAd.playToEnd();
        assertEquals("javascript:onRewardVideo('finished')", lastJs(game));
        game.rewardAdHost.rewardVideoAd.close();
        assertEquals("javascript:onRewardVideo('close')", lastJs(game));
    }

    @Test
    public void vipMemberIsRewardedWithoutAnAd() throws Exception {
        GameServer.vipMobiles.add(PHONE);
        logIn();
        // The membership must be known before the request, or the VIP path cannot be taken.
        waitFor("the membership", () -> unnamed.MemberManager.getMemberInfo() != null);
        H5PayGameActivity game = openGame();
        game.showRewardVideo();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onRewardVideo('finished')", lastJs(game));
        // A VIP is told finished at once and no ad is ever made.
        assertEquals(null, game.rewardAdHost.rewardVideoAd);
    }

    @Test
    public void listPopupOpensItsGameByDeepLinkAndShowsOnlyAsOftenAsAllowed() throws Exception {
        // Frequency 1: at most one showing, which the second openList checks.
        GameServer.popups.add(new JSONObject().put("popups_id", "golf_week").put("frequency", 1)
                .put("title", "Try Tiny Golf").put("target", "superpower://game?game_id=tiny_golf&launchFrom=popup"));
        openList();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertEquals("Try Tiny Golf", shadowOf(popup).getMessage().toString());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the game launch", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5PayGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tiny_golf", intent.getStringExtra("ext_game_id"));

        // Shown once already: the next visit shows no popup.
        openList();
        // The same dialog as before means no new popup was built on the second visit.
        assertSame(popup, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loggedInAccountIsCheckedWhenTheListOpens() throws Exception {
        logIn();
        // Stays 0 until the list opens; the account check then stores a time after 0.
        assertEquals(0L, GameLauncher.getLong("key_last_refresh_token", 0L));
        openList();
        waitFor("the account check", () -> GameLauncher.getLong("key_last_refresh_token", 0L) > 0L);
        assertTrue(AccountManager.Holder.instance.isLoggedIn());
    }

    @Test
    public void accountCheckWithAnEmptyTokenFails() {
        // A success code with an empty token still fails. It logs nobody in and stores no check
        // time.
        assertEquals("false AuthLogin: Empty Token",
                accountCheckAnswered("{\"respCommon\":{\"ret\":0,\"msg\":\"ok\"},\"userInfo\":{\"uid\":7,\"token\":\"\"}}"));
        assertFalse(AccountManager.Holder.instance.isLoggedIn());
        assertEquals(0L, GameLauncher.getLong("key_last_refresh_token", 0L));
    }

    @Test
    public void accountCheckWithAnEmptyAnswerFails() {
        // An empty body has no respCommon and fails at that step.
        assertEquals("false AuthLogin: Invalid RespCommon", accountCheckAnswered(""));
    }

    /** What the account check reports ("success message") when the server answers body. */
    private static String accountCheckAnswered(String body) {
        // A one-slot array so the lambda can write the result. If the callback ran later, this
        // would return null.
        final String[] result = new String[1];
        new LoginResponseListener(AccountManager.Holder.instance, (success, message) -> result[0] = success + " " + message, "test")
                .onSuccess(body);
        return result[0];
    }
}
