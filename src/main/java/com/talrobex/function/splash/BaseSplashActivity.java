package com.talrobex.function.splash;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.splash.SplashAD;
import com.superpower.good.R;
import com.talrobex.battery.application.BatteryApplication;
import com.talrobex.business.ad.AdsConfig;

import unnamed.AdsConfigManager;
import unnamed.MainHandler;
import unnamed.PrivacyDialog;
import unnamed.SplashAdEvent;
import unnamed.SplashClickListener;
import unnamed.SplashGdtListener;
import unnamed.SplashTtListener;

/**
 * The launcher's frame: on the first run it asks for the privacy terms (declining closes it), then
 * sets up analytics, offers the live wallpaper and shows the splash ad, or waits when there is
 * none, before jumpActivity() leaves for the main screen.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
    /**
     * Used both as the fallback skip delay and as each SDK's own fetch time-out: 5000 ms.
     */
    public static final long SPLASH_AD_TIMEOUT = 5000L;

    /** Leaves the splash; posted when the wait ends and run when the ad is done. */
    public final Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            jumpActivity();
        }
    };
    /** Ends the splash at once: the skip button runs it. */
    public final Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            // The pending timed jump is removed first, so it cannot fire after this one and leave
            // a second time.
            MainHandler.handler.removeCallbacks(jumpRunnable);
            jumpRunnable.run();
        }
    };
    /** Set once the splash has finished, so it never leaves twice. */
    public boolean splashFinished;
    /** From the "finish_without_route" extra: close without opening the main screen. */
    public boolean finishRequested;
    /** Whether the main screen shrinks the splash ad into a small window. */
    public boolean shouldZoomOut;

    public View skipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the first layout already has no status bar.
        if (isFullScreenSplash()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Read before the splash starts, so subclasses see it in onCreateSplash and jumpActivity.
        finishRequested = getIntent().getBooleanExtra("finish_without_route", false);
        setContentView(R.layout.activity_splash);
        skipView = findViewById(R.id.splash_skip);
        skipView.setOnClickListener(new SplashClickListener(this));
        // This subclass hook runs after the layout and skip view exist but before the privacy
        // check. It cannot assume analytics are set up.
        onCreateSplash(savedInstanceState);
        // On a first run, analytics and ads wait until the dialog's accept.
        if (BatteryApplication.isPrivacyAccepted()) {
            startSplash();
        } else {
            showPrivacyDialog();
        }
    }

    public void onCreateSplash(Bundle savedInstanceState) {
    }

    public final void showPrivacyDialog() {
        PrivacyDialog.State.Config config = new PrivacyDialog.State.Config();
        config.activity = this;
        config.noBackgroundRes = R.drawable.privacy_no_bg;
        config.yesBackgroundRes = R.drawable.privacy_yes_bg;
        // Only acceptance is handled here; nothing in this class runs on decline.
        config.acceptListener = new Runnable() {
            @Override
            public void run() {
                startSplash();
            }
        };
        new PrivacyDialog(config).show();
    }

    /**
     * Runs the splash once the terms are accepted: analytics, the wallpaper offer, then the ad or
     * the wait.
     */
    public final void startSplash() {
        initAnalytics();
        checkWallpaperSetting();
        // Shown only once the splash runs, so it cannot be pressed under the privacy dialog.
        skipView.setVisibility(View.VISIBLE);
        loadSplashAd();
    }

    /**
     * Asks the ad config for the "splash_ad" position and requests the first Toutiao or GDT
     * entry; without one it waits plainly. An ad that does not answer within 5 s is skipped.
     */
    public final void loadSplashAd() {
        AdsConfig config = null;
        // The first entry with source 1 (Toutiao) or 2 (GDT) wins; entries for other networks are
        // passed over.
        for (AdsConfig item : AdsConfigManager.InstanceHolder.instance.getAds("splash_ad")) {
            if (item.source == 1 || item.source == 2) {
                config = item;
                break;
            }
        }
        // With no usable entry, no time-out is posted, and the subclass decides how long to wait.
        if (config == null) {
            showDefaultSplashAd();
            return;
        }
        // Posted before the request, so a network that never calls back still ends the splash
        // after 5 s through skipRunnable.
        MainHandler.handler.postDelayed(skipRunnable, SPLASH_AD_TIMEOUT);
        ViewGroup container = findViewById(R.id.splash_container);
        if (config.source == 1) {
            AdSlot slot = new AdSlot.Builder().setCodeId(config.getAdId("")).build();
            TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(slot, new SplashTtListener(this, container), (int) SPLASH_AD_TIMEOUT);
        } else {
            SplashGdtListener listener = new SplashGdtListener(this, container);
            // The listener holds the SplashAD so its callbacks can reach it.
            listener.splashAd = new SplashAD(this, config.getAdId(""), listener, (int) SPLASH_AD_TIMEOUT);
            listener.splashAd.fetchAndShowIn(container);
        }
    }

    @Override
    public void finish() {
        // Marked before the real finish, so late ad callbacks can tell the splash is over.
        splashFinished = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are dropped so a queued time-out or jump cannot run against a destroyed activity.
        MainHandler.handler.removeCallbacks(jumpRunnable);
        MainHandler.handler.removeCallbacks(skipRunnable);
    }

    public abstract void initAnalytics();

    public abstract void checkWallpaperSetting();

    /** Called with the ad and its view once a splash ad shows. */
    public abstract void showSplashAd(SplashAdEvent event, View view);

    /** Called when there is no splash ad to show. */
    public abstract void showDefaultSplashAd();

    public abstract void jumpActivity();

    public abstract void startMainActivity();

    public abstract boolean isFullScreenSplash();
}
