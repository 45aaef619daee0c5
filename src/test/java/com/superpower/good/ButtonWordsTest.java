package com.superpower.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.activity.H5GameJs;
import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.cmcm.cmgame.activity.MysteriousActivity;
import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.cmcm.cmgame.activity.RecentPlayActivity;
import com.cmcm.cmgame.membership.MembershipCenterActivity;
import com.cmcm.cmgame.search.CmSearchActivity;
import com.talrobex.ad.lucky.ADWebViewActivity;
import com.talrobex.battery.business.clean.CoolingSnowActivity;
import com.talrobex.battery.business.clean.RunningAppsShadow;
import com.talrobex.battery.business.lockscreen.page.ChargeOnDialog;
import com.talrobex.battery.business.lockscreen.page.LockScreenSettingActivity;
import com.talrobex.battery.business.m.game.ui.CmGameListActivity;
import com.talrobex.battery.business.m.luckymoney.LuckyMoneyPartyActivity;
import com.talrobex.battery.business.m.luckymoney.LuckyMoneyRuleActivity;
import com.talrobex.battery.business.m.luckymoney.RedEnvelopeTaskActivity;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.business.settings.CoolingSettingActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;

import localserver.GameServer;
import localserver.LocalServer;
import localserver.MoneyServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.GameListManager;
import unnamed.GeneralAdManager;
import unnamed.PartAdItem;
import unnamed.SpreadEntryHolder;

/**
 * Each icon button whose art is a plain shape shows its word over the shape, readable, and a tap
 * on the word does what the button does; drawn for real, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonWordsTest {

    /** The button is on screen and over its shape stand pixels in a readable contrast to it. */
    private static void assertShowsWord(View button) {
        // isShown is false unless the button and all its ancestors are visible and attached.
        assertTrue(button.isShown());
        // The button needs a laid-out size; createBitmap throws on a zero width or height.
        Bitmap picture = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(picture));
        Map<Integer, Integer> counts = new HashMap<>();
        int shape = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int pixel = picture.getPixel(x, y);
                // The shape is the most frequent fully opaque colour. Transparent pixels are never
                // counted, so the background behind a rounded shape cannot win.
                if (Color.alpha(pixel) == 255 && counts.merge(pixel, 1, Integer::sum) > counts.getOrDefault(shape, 0)) {
                    shape = pixel;
                }
            }
        }
        int word = 0;
        // If no pixel is opaque, counts stays empty, word stays 0 and the assert fails.
        double shapeLight = Color.luminance(shape);
        for (Map.Entry<Integer, Integer> colour : counts.entrySet()) {
            double light = Color.luminance(colour.getKey());
            // Contrast ratio of the lighter to the darker colour, each luminance plus 0.05. White
            // on black gives 1.05 / 0.05 = 21; white on a shape of luminance 0.2 gives 1.05 / 0.25
            // = 4.2, and both pass the bar of 3.
            if ((Math.max(light, shapeLight) + 0.05) / (Math.min(light, shapeLight) + 0.05) >= 3) {
                word += colour.getValue();
            }
        }
        // More than 20 contrasting pixels are needed, so a handful of edge pixels does not count
        // as a word.
        assertTrue("no word on " + button, word > 20);
    }

    /** Taps the middle of the button, where its word stands, through its window. */
    private static void tapWord(View button) {
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // In window coordinates, because the events go to the root view, not to the button.
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and then up at the same point 50 ms later. This is well under the long-press
        // timeout, so it is read as a tap.
        button.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        button.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click and anything it posts before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    private static String next(Activity from) {
        // Consumes the intent; it throws if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachIconButtonShowsItsWordAndATapOnItDoesWhatTheButtonDoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = app.getString(R.string.server_base_url);
        LocalServer.start(base);

        // Main screen: the permission button opens the one-key permission screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of the clock lets the main screen's delayed work run before the button is
        // drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertShowsWord(main.permissionWarnButton);
        tapWord(main.permissionWarnButton);
        assertEquals(AbsOneKeyPermissionActivity.class.getName(), next(main));

        // Red-envelope party, from the tool box: the rules button opens the rules page.
        SpreadEntryHolder.current = new SpreadEntryHolder("Red-envelope party", "lucky_money_party",
                SpreadEntryHolder.defaultSources());
        LuckyMoneyPartyActivity party = Robolectric.buildActivity(LuckyMoneyPartyActivity.class,
                LuckyMoneyPartyActivity.newIntent()).setup().get();
        assertShowsWord(party.naviBar.rightBtn);
        tapWord(party.naviBar.rightBtn);
        assertEquals(LuckyMoneyRuleActivity.class.getName(), next(party));

        // Cooling result page, after the snow: the settings button opens cooling settings.
        CoolingSnowActivity snow = Robolectric.buildActivity(CoolingSnowActivity.class,
                new Intent().putExtra("heat_problem_key", 2)).setup().get();
        // Three seconds let the snow finish and start the result page, read just below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        CommonResultActivity cooled = Robolectric.buildActivity(CommonResultActivity.class,
                shadowOf(snow).getNextStartedActivity()).setup().get();
        // The result page gets two seconds before its bar is drawn.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertShowsWord(cooled.naviBar.rightBtn);
        tapWord(cooled.naviBar.rightBtn);
        assertEquals(CoolingSettingActivity.class.getName(), next(cooled));

        // Game centre: back and close leave their screens.
        GameServer.install(base);
        GameServer.reset();
        GameServer.addGame("tiny_golf", "Tiny Golf", 103, "One-hole golf", "sport");
        CmGameListActivity list = Robolectric.buildActivity(CmGameListActivity.class).setup().get();
        list.findViewById(R.id.game_list_search).performClick();
        list.findViewById(R.id.game_list_recent).performClick();
        ((GameView) list.findViewById(R.id.gameView)).performLongClick();
        // The three clicks above started these screens in this order, and getNextStartedActivity
        // hands them back in that order. The debug panel's back button has its own id.
        for (Class<? extends Activity> screen : new Class[]{CmSearchActivity.class, RecentPlayActivity.class, MysteriousActivity.class}) {
            Activity opened = Robolectric.buildActivity(screen, shadowOf(list).getNextStartedActivity()).setup().get();
            View back = opened.findViewById(screen == MysteriousActivity.class
                    ? R.id.cmgame_sdk_back_btn : R.id.navigation_back_btn);
            assertShowsWord(back);
            tapWord(back);
            assertTrue(screen.getSimpleName(), opened.isFinishing());
        }
        // The game page needs a game from the list, which arrives asynchronously.
        RunningAppsShadow.waitFor(() -> !GameListManager.getInstance().getGames().isEmpty());
        H5PayGameActivity game = Robolectric.buildActivity(H5PayGameActivity.class,
                H5PayGameActivity.createIntent(app, GameListManager.getInstance().getGames().get(0), null)).setup().get();
        // Logged out, the game asks for the phone login.
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertShowsWord(login.closeBtn);
        tapWord(login.closeBtn);
        assertTrue(login.isFinishing());
        new H5GameJs(game).openVipCenter(1);
        MembershipCenterActivity vip = Robolectric.buildActivity(MembershipCenterActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        // The bar shows once the page has loaded (Robolectric's web view loads nothing itself).
        shadowOf(vip.webView).getWebViewClient().onPageFinished(vip.webView, shadowOf(vip.webView).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        assertShowsWord(vip.backButton);
        tapWord(vip.backButton);
        assertTrue(vip.isFinishing());
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog quit = ShadowDialog.getLatestDialog();
        // Lets the dialog finish showing before its close button is drawn.
        ShadowLooper.idleMainLooper();
        View closeQuit = quit.findViewById(R.id.cmgame_sdk_iv_close_btn);
        assertShowsWord(closeQuit);
        tapWord(closeQuit);
        assertFalse(quit.isShowing());

        // Red-envelope task page: the tip's close takes the tip away.
        MoneyServer.reset();
        MoneyServer.addTask("t_web", "web", "Read the deals page", "Browse for 10 s", base + "money/rule", "", "3.00");
        PartAdItem item = new PartAdItem();
        item.id = "t_web";
        item.url = base + "money/rule";
        RedEnvelopeTaskActivity task = Robolectric.buildActivity(RedEnvelopeTaskActivity.class,
                RedEnvelopeTaskActivity.createIntent(app, item, "")).setup().get();
        task.downloadButton.performClick();
        ADWebViewActivity web = Robolectric.buildActivity(ADWebViewActivity.class,
                shadowOf(task).getNextStartedActivityForResult().intent).setup().get();
        assertShowsWord(web.closeTipView);
        tapWord(web.closeTipView);
        assertEquals(View.GONE, web.tipLayout.getVisibility());

        // Charging lock page: more opens its settings, close closes it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 56).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        // Lock-screen ad config given before the page opens, as the page reads it on start.
        GeneralAdManager.getInstance().handleAdConfig("lock_screen_key", new JSONObject("{\"style\":1,\"ad_id\":\"lock_screen_banner\"}"));
        ChargeOnDialog lock = Robolectric.buildActivity(ChargeOnDialog.class, new Intent(app, ChargeOnDialog.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK)).setup().get();
        ShadowLooper.idleMainLooper();
        assertShowsWord(lock.moreButton);
        tapWord(lock.moreButton);
        assertEquals(LockScreenSettingActivity.class.getName(), next(lock));
        assertShowsWord(lock.closeButton);
        tapWord(lock.closeButton);
        assertTrue(lock.isFinishing());
    }
}
