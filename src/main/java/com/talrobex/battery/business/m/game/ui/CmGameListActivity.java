/*
 * Builds the game list screen. On creation it configures and starts the game SDK once per process,
 * then wires the game view's buttons and starts account set-up. For non-VIP members it loads a
 * loading card ad and an interaction ad, and finally it posts a request for the game list. The
 * activity also receives list-ready, game-click and ad-action callbacks, each of which only logs
 * and sends an analytics event. It shares static state with other code: GameSdkInit.initialized,
 * CmGameSdk.initAccountTime, GameView.hostActivity, NativeAdManager's cardAd and the listener
 * fields on LoginHelper.
 */
package com.talrobex.battery.business.m.game.ui;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.utils.FirstPacketManager;
import com.talrobex.business.ad.AdsConfig;
import com.talrobex.framework.base.BaseFrameActivity;
import com.superpower.good.R;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AdConfigCache;
import unnamed.AdConfigCallback;
import unnamed.AdIdConfig;
import unnamed.AdUtils;
import unnamed.AdsConfigManager;
import unnamed.Analytics;
import unnamed.AppTimeUtils;
import unnamed.CardAd;
import unnamed.CmGameSdk;
import unnamed.ConnectivityReceiver;
import unnamed.ExpressAdHelper;
import unnamed.GameAdListener;
import unnamed.GameClickHandler;
import unnamed.GameClickListener;
import unnamed.GameListCallback;
import unnamed.GameListListener;
import unnamed.GameListManager;
import unnamed.GameSdkConfig;
import unnamed.GameSdkInit;
import unnamed.GameLauncher;
import unnamed.GameUiConfig;
import unnamed.HttpUtils;
import unnamed.HttpClientRecordService;
import unnamed.InitAccountTask;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.MemberManager;
import unnamed.NativeAdManager;
import unnamed.SdkInitCallback;
import unnamed.StringUtils;
import unnamed.SystemUtils;
import unnamed.X5WebViewHelper;

/**
 * Hosts the game view and serves as the list, ad and click listener that onSafeCreate registers on
 * LoginHelper.
 */
public class CmGameListActivity extends BaseFrameActivity implements GameListListener, GameAdListener, GameClickListener {

    /** Whether the screen still waits for its set-up; cleared when it builds itself. */
    public boolean pendingInit = true;

    @Override
    public void onGameListReady() {
        // Each time the list is ready, one "games"/"show" event is sent.
        Logger.log("lds_game", "onGameListReady");
        Analytics.getInstance().onEvent("games", "show");
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // Cleared first, so the flag reads false as soon as set-up starts, even if a later step
        // throws.
        pendingInit = false;
        currentActivity = this;
        setStatusBarColor(-781019);
        setContentView(R.layout.activity_cmgame_layout);
        AdUtils.refreshItemList();
        HttpClientRecordService.Holder.INSTANCE.record(1);
        HttpClientRecordService.Holder.INSTANCE.record(2);
        X5WebViewHelper.initX5Web(SystemUtils.app);
        // cm game init
        Application app = (Application) SystemUtils.app.getApplicationContext();
        if (!GameSdkInit.initialized) {
            // The flag is set before the SDK is configured, so any later creation of this screen
            // skips the whole block, whatever init reports.
            GameSdkInit.initialized = true;
            GameSdkConfig sdkConfig = new GameSdkConfig();
            sdkConfig.appId = "YOUR_APP_ID";
            sdkConfig.appHost = "https://game-host.example";
            GameSdkConfig.TtAdInfo ttAdInfo = new GameSdkConfig.TtAdInfo();
            // Each slot id is looked up by its config key; an empty string is used when no id is
            // configured.
            ttAdInfo.openInteractionId = AdUtils.getAdId("game_open_interaction", "");
            ttAdInfo.rewardVideoId = AdUtils.getAdId("game_reward_video_csj", "");
            ttAdInfo.fullScreenVideoId = AdUtils.getAdId("game_full_screen_video", "");
            ttAdInfo.interactionId = AdUtils.getAdId("game_interaction", "");
            ttAdInfo.backBannerId = AdUtils.getAdId("game_back_banner", "");
            ttAdInfo.listFeedBannerId = AdUtils.getAdId("game_list_feed_banner", "");
            ttAdInfo.listInteractionId = AdUtils.getAdId("game_list_interaction", "");
            sdkConfig.ttAdInfo = ttAdInfo;
            GameSdkConfig.GdtAdInfo gdtAdInfo = new GameSdkConfig.GdtAdInfo();
            gdtAdInfo.appId = "";
            // The gdt reward video id comes from one randomly picked config entry; with no entry,
            // rewardVideoId is left at its default.
            AdsConfig config = AdsConfigManager.InstanceHolder.instance.pickRandomAd("game_reward_video_gdt");
            if (config != null) {
                gdtAdInfo.rewardVideoId = TextUtils.isEmpty(config.adId) ? "" : config.adId;
            }
            gdtAdInfo.bannerId = AdUtils.getAdId("game_ingame_banner_gdt", "");
            sdkConfig.gdtAdInfo = gdtAdInfo;
            if (config != null) {
                Logger.log("lds_game", StringUtils.builder("gdt reward percent: ").append(config.weight).toString());
                // The entry's weight is reused as the gdt reward percent and is taken only in
                // 0..100. For example, weight 40 sets 40, while weight 150 or -1 keeps the config
                // default.
                int percent = config.weight;
                if (percent >= 0 && percent <= 100) {
                    sdkConfig.gdtRewardPercent = percent;
                }
            }
            // The toutiao reward percent is fixed at 100, whatever the gdt weight.
            sdkConfig.ttRewardPercent = 100;
            sdkConfig.muted = false;
            CmGameSdk.init(app, sdkConfig, new SdkInitCallback(), false);
            Logger.log("lds_game", "game sdk init finish");
        }
        GameView gameView = findViewById(R.id.gameView);
        // This activity is also stored in the static GameView.hostActivity.
        GameView.hostActivity = this;
        // A long press on the list opens the game box's debug panel.
        gameView.setOnLongClickListener(v -> {
            com.cmcm.cmgame.activity.MysteriousActivity.start(this);
            return true;
        });
        findViewById(R.id.game_list_search).setOnClickListener(
                v -> startActivity(new Intent(this, com.cmcm.cmgame.search.CmSearchActivity.class)));
        findViewById(R.id.game_list_recent).setOnClickListener(
                v -> startActivity(new Intent(this, com.cmcm.cmgame.activity.RecentPlayActivity.class)));
        Log.d("gamesdk_GameView", "inflate: ");
        // Account set-up needs the SDK initialised; otherwise only an error is logged and the rest
        // of the screen still builds.
        if (!CmGameSdk.sdkInitialized) {
            Logger.instance.error("gamesdk_start", "please call[init Account] after init");
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // account init is skipped when called again within 5 seconds
            if (currentTimeMillis > 0L && currentTimeMillis - CmGameSdk.initAccountTime < 5000L) {
                String message = StringUtils.builder("initCmGameAccount repeat called and curTime: ", currentTimeMillis,
                        " sInitAccountTime: ").append(CmGameSdk.initAccountTime).toString();
                Logger.instance.info("gamesdk_start", message);
            } else {
                // The time is stored only when set-up really runs. Last run at 1,000,000 ms and
                // now 1,003,000 ms gives 3,000 < 5,000, so it is skipped and the window still
                // counts from 1,000,000. Time 0 or below never passes the check.
                CmGameSdk.initAccountTime = currentTimeMillis;
                Logger.instance.info("gamesdk_start", "initCmGameAccount right");
                GameLauncher.execute(new InitAccountTask());
                CmGameSdk.refreshAccount();
                // The previous app time is written only when none is stored yet, that is, when it
                // reads as 0.
                if (AppTimeUtils.getPreviousAppTime() == 0L) {
                    GameLauncher.putLong("cmgamesdk_apptime_previous", System.currentTimeMillis());
                }
            }
        }
        MemberManager.refresh();
        // The list is laid out with the view's own column count.
        gameView.setUpList(gameView.columnCount);
        GameUISettingInfo uiSettingInfo = GameUiConfig.settingInfo;
        // -1 means no background is configured, so the view keeps its own.
        if (uiSettingInfo.getBackground() != -1) {
            gameView.setBackgroundResource(uiSettingInfo.getBackground());
        }
        NativeAdManager nativeAdManager = NativeAdManager.getInstance();
        MemberInfoRes memberInfo = MemberManager.getMemberInfo();
        // VIP members get no card ad, and any cached one is dropped.
        if (memberInfo != null && memberInfo.isVip()) {
            nativeAdManager.cardAd = null;
            Log.i("gamesdk_ttNativeAdM", "loadAd Vip member not load ad");
        } else if (!GameLauncher.getConfig("", "loading_cardad_switch", Boolean.valueOf(true), boolean.class).booleanValue()) {
            Logger.instance.info("gamesdk_ttNativeAdM", "loadAd adSwitch is false");
        } else {
            String adId = AdIdConfig.getLoadingCardAdId();
            if (!TextUtils.isEmpty(adId)) {
                // The card ad is shared through the NativeAdManager singleton: it is created only
                // when absent, so later screens reuse it and just load it again. An empty ad id
                // loads nothing.
                if (nativeAdManager.cardAd == null) {
                    nativeAdManager.cardAd = new CardAd(adId);
                }
                nativeAdManager.cardAd.load(false);
            }
        }
        FirstPacketManager.logMode(this);
        gameView.connectivityReceiver = new ConnectivityReceiver(gameView);
        // The receiver is registered on the game view's context for connectivity change
        // broadcasts.
        gameView.getContext().registerReceiver(gameView.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        MemberInfoRes vipInfo = MemberManager.getMemberInfo();
        if (vipInfo != null && vipInfo.isVip()) {
            Logger.instance.info("gamesdk_GameView", "showGameListExpressInteractionAd isvip");
        } else {
            ExpressAdHelper gdtInteractionAdHelper = new ExpressAdHelper(gameView, this);
            CmGameAdConfig adConfig = AdConfigCache.adConfig;
            // A cached ad config is shown at once; otherwise the config is requested and the
            // callback holds the helper so it can show the ad later.
            if (adConfig != null) {
                gdtInteractionAdHelper.showAd(adConfig);
            } else {
                GameLauncher.requestAdConfig(new AdConfigCallback(gdtInteractionAdHelper));
            }
        }
        // 获取游戏列表
        GameListManager gameListManager = GameListManager.getInstance();
        GameClickHandler gameClickHandler = new GameClickHandler(gameView, this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_id", LoginHelper.getAppId());
        params.put("version", 1);
        // The response callback gets the list manager and the click handler, which carries this
        // activity as its click listener.
        HttpUtils.post(GameListManager.gameListUrl, params, new GameListCallback(gameListManager, gameClickHandler));
        LoginHelper.gameListListener = this;
        LoginHelper.gameAdListener = this;
        LoginHelper.registerAdListener(this);
    }


    @Override
    public void onGameClick(String gameId, String gameTag) {
        Logger.log("lds_game", "gameClickCallback: " + gameId + ",s1: " + gameTag);
        // The event is named after the game, e.g. id "abc" gives "click_abc".
        Analytics.getInstance().onEvent("games", String.format(Locale.getDefault(), "click_%s", gameId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown clears the ad listeners set at the end of onSafeCreate.
        CmGameSdk.release();
        LoginHelper.gameAdListener = null;
        LoginHelper.registerAdListener(null);
    }

    @Override
    public void onGameAdAction(String gameId, int sdkShowAdType, int adExposeOrClick, String adChannelName) {
        Logger.log("lds_game", "onGameAdAction: " + gameId + ",adType: " + sdkShowAdType + ",adAction: " + adExposeOrClick + ",adChannel: " + adChannelName);
        // Only an exact match with this fixed channel name maps to "gdt"; any other name, null
        // included, maps to "toutiao".
        String channelId = TextUtils.equals("\u4f18\u91cf\u6c47", adChannelName) ? "gdt" : "toutiao";
        String analyticsId = "";
        // Maps the ad type and the action (1 = show, 2 = click) to an event pattern. For example,
        // type 11, action 2 and channel gdt give "splash_click_gdt". Unknown types or other
        // actions leave the id empty.
        switch (sdkShowAdType) {
            case 1:
                if (adExposeOrClick == 1) {
                    analyticsId = "excitation_show_%s";
                } else if (adExposeOrClick == 2) {
                    analyticsId = "excitation_click_%s";
                }
                break;
            case 11:
                if (adExposeOrClick == 1) {
                    analyticsId = "splash_show_%s";
                } else if (adExposeOrClick == 2) {
                    analyticsId = "splash_click_%s";
                }
                break;
            case 12:
                if (adExposeOrClick == 1) {
                    analyticsId = "list_newsfeed_show_%s";
                } else if (adExposeOrClick == 2) {
                    analyticsId = "list_newsfeed_click_%s";
                }
                break;
            case 10:
                if (adExposeOrClick == 1) {
                    analyticsId = "list_chaping_show_%s";
                } else if (adExposeOrClick == 2) {
                    analyticsId = "list_chaping_click_%s";
                }
                break;
            case 14:
                if (adExposeOrClick == 1) {
                    analyticsId = "exit_newsfeed_show_%s";
                } else if (adExposeOrClick == 2) {
                    analyticsId = "exit_newsfeed_click_%s";
                }
                break;
            case 8:
                if (adExposeOrClick == 1) {
                    analyticsId = "game_chaping_show_%s";
                } else if (adExposeOrClick == 2) {
                    analyticsId = "game_chaping_click_%s";
                }
                break;
            case 4:
                if (adExposeOrClick == 1) {
                    analyticsId = "video_show_%s";
                } else if (adExposeOrClick == 2) {
                    analyticsId = "video_click_%s";
                }
                break;
            default:
                break;
        }
        //如果analyticsId为空则不告诉服务器
        if (!TextUtils.isEmpty(analyticsId)) {
            Analytics.getInstance().onEvent("games_ad", String.format(Locale.getDefault(), analyticsId, channelId));
        }
    }
}
