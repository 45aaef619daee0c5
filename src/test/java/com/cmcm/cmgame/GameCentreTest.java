package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.talrobex.battery.business.m.game.ui.CmGameListActivity;

import localserver.GameServer;
import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import unnamed.AccountManager;
import unnamed.ApiUrls;
import unnamed.GameListManager;
import unnamed.HttpUtils;
import unnamed.AdsConfigManagerTest;
import unnamed.MemberManager;
import unnamed.PhoneStatusRes;
import unnamed.SystemUtils;

/**
 * The game centre against the local server holding three made-up games: the list, the login a
 * game asks for, the game page with its startup parameters, the quit dialog and the VIP-gated
 * loading ad.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {
    /**
     * Eleven digits, the length checkPhoneValid accepts; dropping one digit gives the rejected
     * number used below.
     */
    private static final String PHONE = "13800138000";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Animations off (as in the device's developer options), so the loading bar's 6 s run
        // does not move the test clock past the game's 5 s startup fallback.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // Network access is granted at install, as on a device.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        String base = app.getString(com.superpower.good.R.string.server_base_url);
        LocalServer.start(base);
        GameServer.install(base);
        // Reset and then clear, so each test sees exactly the three games below; openList waits
        // for a count of 3 and the row positions follow this order.
        GameServer.reset();
        GameServer.games.clear();
        GameServer.addGame("space_rush", "Space Rush", 101, "Dodge the rocks", "action");
        GameServer.addGame("fruit_match", "Fruit Match", 102, "Match three fruits", "puzzle");
        GameServer.addGame("tiny_golf", "Tiny Golf", 103, "One-hole golf", "sport");
        // The game box's ad slots come from the ad config; the loading ad is "game_open_interaction".
        LocalServer.configs.put("ldsAdsNewConfig", new JSONObject(
                "{\"game_open_interaction\":[{\"source\":1,\"ad_id\":\"tt_game_open\",\"weight\":1}]}"));
        // The pulled config is handled by posted work, so the main looper is drained before any
        // game page decides on its loading ad.
        AdsConfigManagerTest.pullDueConfigs();
        ShadowLooper.idleMainLooper();
        // An empty cached list makes the list screen fetch from the local server instead of
        // reusing games from an earlier test.
        GameListManager.getInstance().setGames(new java.util.ArrayList<GameInfo>());
    }

    /**
     * Polls on the real clock for up to 10 s. Each round drains the paused main looper so work
     * posted to it runs, and sleeps 20 ms so other threads can make progress.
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
     * RecyclerView makes no view holders until it is measured and laid out. Without this,
     * findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private GameView openList() throws Exception {
        CmGameListActivity list = Robolectric.buildActivity(CmGameListActivity.class).setup().get();
        final GameView gameView = list.findViewById(com.superpower.good.R.id.gameView);
        waitFor("the game list", () -> gameView.getAdapter() != null && gameView.getAdapter().getItemCount() == 3);
        layout(gameView);
        return gameView;
    }

    /** Taps the game list's button and hands back the screen it starts. */
    private Intent openFromList(int buttonId) {
        CmGameListActivity list = Robolectric.buildActivity(CmGameListActivity.class).setup().get();
        list.findViewById(buttonId).performClick();
        // Consumes the started intent, so a second call would return the next one or null.
        return shadowOf(list).getNextStartedActivity();
    }

    private static String rowName(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Assumes each row is a LinearLayout whose first child is the name TextView; any other row
        // layout throws ClassCastException.
        return ((TextView) ((LinearLayout) row).getChildAt(0)).getText().toString();
    }

    @Test
    public void listShowsTheServersGames() throws Exception {
        GameView gameView = openList();
        assertEquals("Space Rush", rowName(gameView, 0));
        assertEquals("Fruit Match", rowName(gameView, 1));
        assertEquals("Tiny Golf", rowName(gameView, 2));
    }

    @Test
    public void loggedOutPlayLogsInByCodeThenLoadsTheGameWithStartupParamsAndAsksOnBack() throws Exception {
        GameView gameView = openList();
        // Position 1 is Fruit Match (server id 102), the game the URL check below expects.
        gameView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent gameIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5PayGameActivity.class.getName(), gameIntent.getComponent().getClassName());
        ActivityController<H5PayGameActivity> gameController = Robolectric.buildActivity(H5PayGameActivity.class, gameIntent).setup();
        H5PayGameActivity game = gameController.get();

        // Logged out: the game asks for the phone login first.
        Intent loginIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // The game sits behind the login screen while it shows. Resuming it after the login is
        // what lets it go on to load its page.
        gameController.pause();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, loginIntent).setup().get();
        login.phoneEdit.setText(PHONE);
        login.obtainCodeBtn.performClick();
        // Waits for both the server's code and the screen's verify status, so the submit below
        // does not run ahead of either.
        waitFor("the SMS code", () -> GameServer.issuedCodes.containsKey(PHONE) && login.verifyStatusMap.containsKey(PHONE));
        String issued = GameServer.issuedCodes.get(PHONE);

        // Picks a code that surely differs from the issued one: 111111 if the server issued
        // 000000, else 000000.
        login.verifyCodeEdit.setText(issued.equals("000000") ? "111111" : "000000");
        login.submitBtn.performClick();
        waitFor("the code error", () -> app.getString(R.string.cmgame_sdk_bind_phone_verify_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.Holder.instance.isLoggedIn());

        login.verifyCodeEdit.setText(issued);
        login.submitBtn.performClick();
        waitFor("the login", () -> login.bindSuccessLayout.getVisibility() == View.VISIBLE);
        assertTrue(AccountManager.Holder.instance.isLoggedIn());
        gameController.resume();

        // The game page loads that game's page with the startup parameters the server issued.
        waitFor("the game page", () -> shadowOf(game.webContainer.getWebView()).getLastLoadedUrl() != null);
        String url = shadowOf(game.webContainer.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.contains("game/h5/fruit_match.html?uid=") && url.contains("game_id_server=102"));

        // Back asks first, offering the two other games.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView recommended = dialog.findViewById(R.id.rec_game_listview);
        // The three games less the one being played.
        assertEquals(2, recommended.getAdapter().getItemCount());
        // The dialog holds the game open; only the quit button finishes it.
        assertFalse(game.isFinishing());
        dialog.findViewById(R.id.cmgame_sdk_tv_quit_btn).performClick();
        assertTrue(game.isFinishing());
    }

    /** Logs the app in as the user would, with the code the server sent to the phone. */
    private void logIn(String phone) throws Exception {
        String check = new JSONObject().put("mobile", phone).toString();
        // The login body reads this phone's code from GameServer.issuedCodes, so the phone check
        // runs first.
        PhoneStatusRes status = HttpUtils.request(ApiUrls.PHONE_CHECK, HttpUtils.buildHeaders(check), null, check, PhoneStatusRes.class);
        assertNotNull(status);
        String body = new JSONObject().put("login_type", 4).put("mobile", phone).put("code", GameServer.issuedCodes.get(phone)).toString();
        LoginInfoBean bean = HttpUtils.request(ApiUrls.LOGIN, HttpUtils.buildHeaders(body), null, body, LoginInfoBean.class);
        AccountManager.Holder.instance.onLoginSuccess(bean);
        // The membership arrives after login, and the VIP tests read getMemberInfo as soon as this
        // returns.
        waitFor("the membership", () -> MemberManager.getMemberInfo() != null);
    }

    private FrameLayout openGameAndGetLoadingAdArea() throws Exception {
        openList();
        GameInfo info = GameListManager.getInstance().getGames().get(0);
        H5PayGameActivity game = Robolectric.buildActivity(H5PayGameActivity.class,
                H5PayGameActivity.createIntent(app, info, null)).setup().get();
        // Drains the looper so the ad decision taken on open is applied before the container is
        // read.
        ShadowLooper.idleMainLooper();
        return game.findViewById(R.id.cmgame_sdk_loading_native_container);
    }

    @Test
    public void nonVipSeesTheLoadingAd() throws Exception {
        logIn(PHONE);
        assertFalse(MemberManager.getMemberInfo().isVip());
        FrameLayout adArea = openGameAndGetLoadingAdArea();
        assertEquals(View.VISIBLE, adArea.getVisibility());
        // A non-VIP gets exactly one ad view in the area.
        assertEquals(1, adArea.getChildCount());
    }

    @Test
    public void vipSeesNoLoadingAd() throws Exception {
        // Added before login so that the membership fetched on login reports VIP.
        GameServer.vipMobiles.add(PHONE);
        logIn(PHONE);
        assertTrue(MemberManager.getMemberInfo().isVip());
        FrameLayout adArea = openGameAndGetLoadingAdArea();
        assertEquals(View.GONE, adArea.getVisibility());
        assertEquals(0, adArea.getChildCount());
    }

    @Test
    public void loginRefusesACodeTheServerNeverIssued() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.phoneEdit.setText(PHONE);
        login.verifyCodeEdit.setText("123456");
        // Calls the login directly without asking for a code, so the server never issued 123456.
        // It must answer with the invalid-code message, not the mismatch one.
        PhoneLoginActivity.loginWithPhoneCode(login);
        waitFor("the expired-code error", () -> app.getString(R.string.cmgame_sdk_bind_phone_verify_code_invalid).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.Holder.instance.isLoggedIn());
    }

    @Test
    public void phoneAndCodeMustHaveTheirLengths() {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // Ten digits, one short. A rejected phone also swaps the field's hint for the error text.
        login.phoneEdit.setText("1380013800");
        assertFalse(login.checkPhoneValid());
        assertEquals(app.getString(R.string.cmgame_sdk_login_phone_error), login.phoneEdit.getHint().toString());
        login.phoneEdit.setText(PHONE);
        assertTrue(login.checkPhoneValid());
        // Five digits fail; six pass.
        login.verifyCodeEdit.setText("12345");
        assertFalse(login.checkCodeValid());
        login.verifyCodeEdit.setText("123456");
        assertTrue(login.checkCodeValid());
    }

    @Test
    public void recentGamesListThePlayedGameThenSuggestions() throws Exception {
        openList();
        GameInfo played = GameListManager.getInstance().getGames().get(2);
        // Opening the game is what records it as recently played.
        Robolectric.buildActivity(H5PayGameActivity.class, H5PayGameActivity.createIntent(app, played, null)).setup();

        com.cmcm.cmgame.activity.RecentPlayActivity recent = Robolectric.buildActivity(
                com.cmcm.cmgame.activity.RecentPlayActivity.class, openFromList(R.id.game_list_recent)).setup().get();
        waitFor("the recent games", () -> recent.adapter.getItemCount() > 0);
        RecyclerView list = recent.recyclerView;
        layout(list);
        assertEquals("Tiny Golf", rowName(list, 0));
        assertEquals(app.getString(R.string.cmgame_sdk_search_guess), rowName(list, 1));
        // The played row, the suggestions header and two rows after it.
        assertEquals(4, recent.adapter.getItemCount());
    }

    @Test
    public void searchForPartOfANameFindsTheGame() throws Exception {
        openList();
        com.cmcm.cmgame.search.CmSearchActivity search = Robolectric.buildActivity(
                com.cmcm.cmgame.search.CmSearchActivity.class, openFromList(R.id.game_list_search)).setup().get();
        search.searchView.setText("golf");
        // The search waits for typing to pause (300 ms).
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // One hit, and the loading view gone, so the result is final and not a partial list.
        waitFor("the search result", () -> search.items.size() == 1 && search.loadingView.getVisibility() == View.GONE);
        layout(search.recyclerView);
        View row = search.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tiny Golf", ((TextView) row.findViewById(R.id.cmgame_sdk_search_game_name)).getText().toString());
    }

    @Test
    public void deepLinkLaunchesItsGameAndRefusesAnUnknownOne() throws Exception {
        unnamed.GameUriHandler handler = new unnamed.GameUriHandler();
        android.net.Uri link = android.net.Uri.parse("superpower://game?game_id=tiny_golf&launchFrom=push");
        assertTrue(handler.canHandleUri(link));
        handler.handleUri(app, link);
        // Peeks without consuming, so the intent is still there to read below.
        waitFor("the game launch", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5PayGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tiny_golf", intent.getStringExtra("ext_game_id"));

        // An id the server does not know starts nothing and shows the refusal toast.
        handler.handleUri(app, android.net.Uri.parse("superpower://game?game_id=no_such_game"));
        waitFor("the refusal", () -> app.getString(R.string.cmgame_sdk_not_support_game).equals(ShadowToast.getTextOfLatestToast()));
    }
}
