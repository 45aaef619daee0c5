package com.superpower.good;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import localserver.AppLogServer;
import localserver.LocalServer;

/**
 * The app's start under Robolectric, its host here: launches the LAUNCHER activity as a new user
 * would, accepts the first-run privacy terms, follows the app's own route to the main screen,
 * prints what that screen shows and saves its picture to target/screenshots/main.png.
 * Not one of the tests (surefire does not pick it up by name); run with
 * {@code mvn -q test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The app's own base URL is handed to the local server before launch, so every request the
        // app makes from its first screen reaches it.
        LocalServer.start(ctx.getString(R.string.server_base_url));
        AppLogServer.install();
        LocalServer.pages.put("user_protocal", new String[]{"User agreement", "The terms of use."});
        LocalServer.pages.put("app_protocal", new String[]{"Privacy policy", "What the app keeps."});
        // A sticky broadcast reaches any receiver registered later at once: 76 of 100 percent, 310
        // tenths of a degree (31.0 °C), 3900 mV.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900));
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        ActivityController<? extends Activity> splashController = start(launch);
        Activity splash = splashController.get();
        System.out.println("Launched " + splash.getClass().getName());
        // The dialog shows only on a first run. A later run may leave an older dialog or none,
        // hence the isShowing check.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            System.out.println("First run: privacy terms shown and accepted");
            privacy.findViewById(R.id.privacy_agree).performClick();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A start into another package means the app sent the user elsewhere. Cycling the
        // lifecycle stands for the return, and next is cleared so the jump made afterwards is
        // read.
        if (next != null && !ctx.getPackageName().equals(next.getComponent() == null ? null : next.getComponent().getPackageName())) {
            System.out.println("Offered: " + next.getAction() + "; the user comes back");
            splashController.pause().stop().restart().start().resume();
            next = null;
        }
        // Three seconds covers the splash's two-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        if (next == null) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash screen opened nothing");
        }
        ActivityController<? extends Activity> mainController = start(next);
        Activity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = main.getWindow().getDecorView();
        dump(root, "");
        // The size comes from the layout done by setup(); a zero width or height makes
        // createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/main.png");
        // FileOutputStream fails if target/screenshots does not exist yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Main screen: " + main.getClass().getName() + ", picture " + out.getAbsolutePath());
        int[] tabs = {R.id.selector_video, R.id.selector_toolbox, R.id.selector_setting, R.id.selector_home};
        ViewPager pager = main.findViewById(R.id.tab_view_pager);
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Tab " + name(main.findViewById(tab)) + " shows page " + pager.getCurrentItem());
        }
        main.onBackPressed();
        main.onBackPressed();
        System.out.println("Back twice: the app " + (main.isFinishing() ? "closed" : "stayed open"));
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // The intent must name an explicit component of an Activity class on the test classpath,
        // or this throws.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void dump(View v, String indent) {
        // Hidden and gone views are skipped with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Ids with no resource entry print as hex.
     */
    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
