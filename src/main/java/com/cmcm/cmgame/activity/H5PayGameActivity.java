/*
 * Runs a paid H5 game inside a web view, covered by a loading layer until the page is ready. The
 * static helpers check the GameInfo and permissions and pack its fields into an Intent, choosing
 * the landscape subclass when flagged. loadGameData reads those extras back, records the startup
 * time and reports, and startLoading shows the cover, animates progress toward 100 and, once
 * logged in, runs a startup-params task. A weakly held Handler posts a 5-second fallback that runs
 * HandleStartupTask. The cover is hidden only after progress reaches 100 and onPageFinished has
 * set pageFinished, whichever happens last.
 */
package com.cmcm.cmgame.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.GameMoveView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.H5Extend;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.report.GameReport.GameReportBean;

import java.lang.ref.WeakReference;

import unnamed.EventTracker;
import unnamed.StartGameCallback;
import unnamed.ExitPageReporter;
import unnamed.GameStateManager;
import unnamed.AppConfig;
import unnamed.GameListener;
import unnamed.CommonParams;
import unnamed.AccountManager;
import unnamed.AdManager;
import unnamed.GameLauncher;
import unnamed.KeyUtils;
import unnamed.GameReporter;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.MemberManager;
import unnamed.StartupCallback;
import unnamed.GameStartupParamsTask;
import unnamed.ExpressAdLoader;
import unnamed.TopViewProvider;
import unnamed.HandleStartupTask;

public class H5PayGameActivity extends BaseH5GameActivity {
    /**
     * PayGameHandler treats both message codes the same way; the second one replaces the first
     * when the startup-params request fails early.
     */
    private static final int MSG_LOADING_FINISH = 1;
    private static final int MSG_LOADING_FINISH_PARAMS_FAIL = 2;

    public LinearLayout loadingLayout;
    /**
     * Set through setWebViewHidden; decides whether the web container becomes visible or invisible
     * once updateLoadingState removes the cover.
     */
    public boolean webViewHidden = false;

    /**
     * Set true only by onPageFinished and reset by loadGameData, reloadGame and restartLoading;
     * together with loadProgress >= 100 it gates hiding the cover.
     */
    public boolean pageFinished = false;
    /**
     * True between onResume and onPause or onDestroy; while true, onPageError does not finish the
     * activity.
     */
    public boolean resumed = false;

    /**
     * Ranges from 0 to 100, is driven by progressAnimator and is reset to 0 each time the cover is
     * shown.
     */
    public int loadProgress = 0;
    public String loadingImageUrl;
    public View coverLayer;
    /**
     * Taken in startLoading; checkStartupTimeout measures elapsed time from it.
     */
    public long startupTime;
    public PayGameHandler messageHandler;

    /**
     * Each animateProgress call replaces this animator, and it is cancelled and nulled when the
     * cover hides, on restart and on destroy.
     */
    public ValueAnimator progressAnimator;

    public RelativeLayout bannerContainer;
    public TextView gameNameView;
    public ExpressAdLoader expressAd;

    public GameMoveView moveView;
    public TopViewProvider topView;
    public TopViewProvider.TouchListener topViewListener;
    public boolean landscapeGame = false;
    public ProgressBar progressBar;

    @Nullable
    public GameReportBean reportBean;

    /**
     * Returns silently without a GameInfo or H5 game, and tells the global listener the game
     * started before startActivity is tried; a failing start is logged, not thrown.
     */
    public static void show(Context context, GameInfo gameInfo, @Nullable GameReportBean reportBean) {
        if (gameInfo == null || gameInfo.getH5Game() == null) {
            Log.i("gamesdk_h5paygame", "showGameWithGameInfo parameter is illegal");
            return;
        }
        GameListener listener = LoginHelper.gameListener;
        if (listener != null) {
            listener.onGameStart(gameInfo.getName(), gameInfo.getGameId());
        }
        try {
            Intent intent = createIntent(context, gameInfo, reportBean);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("TAG", "context", e);
        }

    }

    /**
     * Checks more than show does, as the game URL must also be non-empty; without permissions, the
     * launch is deferred to PermissionRequestActivity through a StartGameCallback that carries the
     * same arguments.
     */
    public static void showWithPermission(Context context, GameInfo gameInfo,
        final GameReportBean reportBean) {
        if (context == null) {
            Log.e("gamesdk_h5paygame", "show context is null");
            return;
        }
        if (gameInfo == null || gameInfo.getH5Game() == null || TextUtils
            .isEmpty(gameInfo.getH5Game().getH5_game_url())) {
            Log.e("gamesdk_h5paygame", "show gameInfo is null");
            return;
        }
        if (!GameLauncher.hasPermissions()) {
            PermissionRequestActivity.start(
                context, new StartGameCallback(context, gameInfo, reportBean),
                1);
        } else {
            show(context, gameInfo, reportBean);
        }
    }

    /**
     * BQ games take their version from pkg_ver and others from h5_game_ver; with no H5Extend,
     * gameIdServer stays 0 and menuStyle stays null. The extra keys must match those read in
     * readIntentExtras.
     */
    public static Intent createIntent(Context context, GameInfo gameInfo,
        @Nullable GameReportBean reportBean) {
        String gameVer =
            gameInfo.isBQGame() ? gameInfo.getH5Game().getPkg_ver() : gameInfo.getH5Game().getH5_game_ver();
        int gameIdServer = 0;
        String menuStyle = null;
        H5Extend h5Extend = gameInfo.getH5Extend();
        if (h5Extend != null) {
            gameIdServer = h5Extend.getGameIdServer();
            menuStyle = h5Extend.getMenuStyle();
        }

        Intent intent;
        if (h5Extend != null && h5Extend.isLandscapeGame()) {
            intent = new Intent(context, H5PayGameLandscapeActivity.class);
            intent.putExtra("game_is_landscape_game_", true);
        } else {
            intent = new Intent(context, H5PayGameActivity.class);
        }

        intent.putExtra("ext_url",
            gameInfo.getH5Game().getH5_game_url());
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ext_icon",
            gameInfo.getIconUrlSquare());
        intent.putExtra("ext_slogan",
            gameInfo.getSlogan());
        intent.putExtra("ext_game_loading_img",
            gameInfo.getH5Game().getGameLoadingImg());
        intent.putExtra("ext_name",
            gameInfo.getName());
        intent.putExtra("ext_game_id",
            gameInfo.getGameId());
        intent.putExtra("ext_game_id_server",
            gameIdServer);
        intent.putExtra("ext_h5_game_version",
            gameVer);
        intent.putExtra("ext_game_type",
            gameInfo.getType());
        intent.putExtra("game_category_type",
            gameInfo.getGameType());
        intent.putExtra("haveSetState",
            gameInfo.isHaveSetState());
        intent.putStringArrayListExtra("ext_type_tags",
            gameInfo.getTypeTagList());
        // The menu style is added only when non-empty; readIntentExtras checks hasExtra, so the
        // activity keeps its earlier menuStyle when the extra is absent.
        if (!TextUtils.isEmpty(menuStyle)) {
            intent.putExtra("ext_menu_style", menuStyle);
        }
        if (reportBean != null) {
            intent.putExtra("ext_game_report_bean", reportBean);
        }
        return intent;
    }

    /**
     * Holds the activity weakly so a pending delayed message does not keep a closed activity
     * alive; messages arriving after it is gone, finishing or destroyed are dropped.
     */
    public static class PayGameHandler extends Handler {

        public WeakReference<H5PayGameActivity> activityRef;

        public PayGameHandler(H5PayGameActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            H5PayGameActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()
                && !activity.isDestroyed()) {
                switch (msg.what) {
                    case MSG_LOADING_FINISH:
                    case MSG_LOADING_FINISH_PARAMS_FAIL:
                        activity.runOnUiThread(new HandleStartupTask(activity));

                        break;
                }
            }
        }
    }

    /**
     * The key joins a prefix and the id, for example gameId "abc" gives "startup_time_game_abc";
     * nothing is stored when gameId is empty.
     */
    private void saveStartupTime() {
        String key = "startup_time_game_" + gameId;
        if (!TextUtils.isEmpty(gameId)) {
            GameLauncher.putLong(key, System.currentTimeMillis());
        }
    }

    @Override
    public String getReportToken() {
        return reportBean != null ? reportBean.token : null;
    }

    @Nullable
    @Override
    public String getGameUrl() {
        return gameUrl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_activity_h5_game_layout;
    }

    /**
     * 真正开始加载游戏
     */
    @Override
    public void loadGameData() {
        // Without an intent there is nothing to load, so the activity finishes at once.
        super.loadGameData();
        final Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        // Must run first, because every step below uses the gameId, gameUrl and gameName it sets.
        readIntentExtras(intent);
        ExitPageReporter.report("game_exit_page", gameId);

        saveStartupTime();
        EventTracker.getInstance().setGame(gameUrl, gameId);
        new GameReporter().report(gameName, categoryType, 3, (short) 0, (short) 0, 0);
        pageFinished = false;
        // startLoading posts to messageHandler without a null check, so the handler has to exist
        // before any loading starts.
        messageHandler = new PayGameHandler(this);
        topView = null;
        prepareGame();

        // A non-empty masked mobile number means a phone is already bound, so the user gets a
        // toast that includes it.
        String phoneNumber = GameLauncher.getString("key_masked_mobile", "");
        if (!TextUtils.isEmpty(phoneNumber)) {
            String toastStr = String
                .format(getResources().getString(R.string.cmgame_sdk_have_bind),
                    phoneNumber);
            Toast.makeText(LoginHelper.getContext(), toastStr, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The touch listener feeds each web view touch to the event tracker, the optional top-view
     * listener and the game state manager.
     */
    @Override
    public void initViews() {
        super.initViews();
        gameNameView = findViewById(R.id.cmgame_sdk_text_game_name);
        if (!TextUtils.isEmpty(gameName)) {
            gameNameView.setText(gameName);
        }
        if (!TextUtils.isEmpty(loadingImageUrl)) {
            KeyUtils.loadImage(context, loadingImageUrl, loadingImage);
        }
        bannerContainer = findViewById(R.id.cmgame_sdk_banner_container);
        bannerContainer.setVisibility(View.GONE);
        loadingLayout = findViewById(R.id.cmgame_sdk_idLoadding);
        coverLayer = findViewById(R.id.cmgame_sdk_coverLayer);
        progressBar = findViewById(R.id.cmgame_sdk_loading_progressbar);
        FrameLayout loadingContainer = findViewById(R.id.cmgame_sdk_loading_native_container);
        loadingContainer.setVisibility(View.GONE);
        if (webContainer != null && webContainer.getWebView() != null) {
            webContainer.getWebView().setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent ev) {
                        EventTracker.getInstance().onTouchEvent(ev);
                        if (topViewListener != null) {
                            topViewListener.onTouch(ev);
                        }
                        GameStateManager.getInstance()
                            .onTouch(ev, gameId, getReportToken());
                        // Returning false leaves the touch unconsumed, so the web view still
                        // handles it for the game.
                        return false;
                    }
                });
        }
        startLoading(false);
        moveView = findViewById(R.id.cmgame_sdk_top_view);
        Logger.instance.log("cmgame_move", "游戏界面开始展示，准备展示View");

        // The floating move view is shown only when topView is set; loadGameData sets it to null.
        if (topView != null) {
            Logger.instance.log("cmgame_move", "外部View不为空");
            moveView.setCmGameTopView(topView);
        } else {
            Logger.instance.log("cmgame_move", "外部View没有设置");
            moveView.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadGame() {
        // Records whether a reward video ad exists at reload time before the page is reloaded
        // behind a fresh cover.
        reloadedDuringRewardVideo = rewardAdHost != null && rewardAdHost.rewardVideoAd != null;
        pageFinished = false;
        showLoading(true);
        webContainer.reload();
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void restartLoading() {
        if (webContainer == null) {
            return;
        }
        // The old animator is cancelled first so it does not keep writing loadProgress alongside
        // the one startLoading creates.
        try{
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
        } catch (Exception e){
            Log.e("TAG", "context", e);
        }
        pageFinished = false;
        startLoading(true);
    }

    public final void startLoading(boolean reloadGameData) {
        // This 5000 ms message is the fallback that runs HandleStartupTask even if the
        // startup-params request never reports back.
        messageHandler.sendEmptyMessageDelayed(MSG_LOADING_FINISH, 5000L);
        showLoading(true);

        setGameReady(false);

        startupTime = System.currentTimeMillis();
        // A logged-in user fetches startup params through GameLauncher.execute at once; otherwise
        // login runs first and StartupCallback continues.
        if (AccountManager.Holder.instance.isLoggedIn()) {
            GameLauncher.execute(new GameStartupParamsTask(this));
        } else {
            AccountManager.Holder.instance
                .login(new StartupCallback(this));
        }
    }

    /**
     * Static entry points that let helper classes holding the activity restart loading or repost
     * the params task.
     */
    public static void callStartLoading(H5PayGameActivity activity, boolean reloadGameData) {
        activity.startLoading(reloadGameData);
    }

    public static void postStartup(H5PayGameActivity activity) {
        GameLauncher
            .execute(new GameStartupParamsTask(activity));
    }

    /**
     * When the params request fails before 5 s, the pending message is swapped for the params-fail
     * message, still due 5 s after startupTime; for example a failure at 1200 ms schedules it 3800
     * ms later. At 5000 ms or more nothing is rescheduled.
     */
    public static void checkStartupTimeout(H5PayGameActivity activity) {
        long startupInterval = System.currentTimeMillis() - activity.startupTime;
        Log.i("gamesdk_h5paygame",
            "requestStartupParamsFail interval: " + startupInterval + " mStartupTime: " + activity.startupTime);
        if (startupInterval < 5000) {
            activity.messageHandler.removeMessages(MSG_LOADING_FINISH);
            activity.messageHandler.sendEmptyMessageDelayed(MSG_LOADING_FINISH_PARAMS_FAIL, 5000L - startupInterval);
        }
    }

    /**
     * 启动参数请求体，优先使用服务端游戏 id
     */
    public static String buildStartupParams(H5PayGameActivity activity) {
        // The server-side id wins when non-zero, otherwise the local gameId is used; both are
        // quoted as strings, so gameIdServer 42 gives "game_id_server":"42".
        if (activity.gameIdServer != 0) {
            return "{\"common\":" + new CommonParams().build().toString()
                + ",\"game_id_server\":\"" + activity.gameIdServer + "\"}";
        }
        return "{\"common\":" + new CommonParams().build().toString()
            + ",\"game_id_server\":\"" + activity.gameId + "\"}";
    }

    public final void showLoading(boolean show) {
        // Showing resets progress to 0, clears the layout padding, shows the cover and starts a
        // slow 6000 ms progress run; hiding cancels the animator so no later frame calls
        // updateLoadingState.
        if (show) {
            loadProgress = 0;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
            loadingLayout.setPadding(0, 0, 0, 0);
            loadingLayout.setLayoutParams(params);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            coverLayer.setVisibility(View.VISIBLE);
            animateProgress(6000, false);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            coverLayer.setVisibility(View.GONE);
            try{
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    progressAnimator = null;
                }
            } catch (Exception e){
                Log.e("TAG", "context", e);
            }
        }

    }

    @Override
    public void finish() {
        Log.d("gamesdk_h5paygame", "finish");
        super.finish();
    }

    /**
     * 加载失败
     */
    @Override
    public void onPageError(final String url) {
        // An error while the activity is resumed is ignored; otherwise finish is posted to the UI
        // thread.
        if (resumed) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                H5PayGameActivity.this.finish();
            }
        });
    }

    /**
     * 页面加载完毕
     */
    @Override
    public void onPageFinished(String url) {
        // If the page finishes before progress reaches 100, the running animator is replaced by a
        // 1000 ms accelerating one from the current value; for example at 40 it runs from 40 to
        // 100 in one second, so the cover clears soon after.
        if (webContainer.getWebView() == null) {
            return;
        }

        pageFinished = true;
        final boolean haveFinished = updateLoadingState();
        if (!haveFinished && progressAnimator != null && progressAnimator
            .isStarted() && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            // 重启动画
            animateProgress(1000,
                true);
        }
        Log.i("gamesdk_h5paygame", "onPageFinished is be called url is " + url);
        currentGameId = gameId;
    }

    /**
     * Returns true only when it actually hid the cover. It runs on every animation frame and from
     * onPageFinished, so whichever of the two conditions becomes true last triggers it.
     */
    public boolean updateLoadingState() {
        if (isFinishing()) {
            return false;
        }
        if (!(loadProgress >= 100 && pageFinished)) {
            return false;
        }
        showLoading(false);
        if (this.webViewHidden) {
            if (webContainer != null) {
                webContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            if (webContainer != null) {
                webContainer.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Android requires requestWindowFeature before content is added, so the window flags are
        // set ahead of super.onCreate.
        if (LoginHelper.keepScreenOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (!landscapeGame) {
            MemberInfoRes memberInfoRes = MemberManager.getMemberInfo();
            // VIP members skip the loading express ad; others load it only when both remote
            // switches, each defaulting to true, are on.
            if (memberInfoRes != null && memberInfoRes.isVip()) {
                Log.i("gamesdk_h5paygame", "showGameLoadExpressInteractionAd isvip");
            } else {
                AdManager.init();
                String loadingSlotId = AppConfig.instance.adConfig.loadingSlotId;
                boolean loadExpressAdSwitch = GameLauncher
                    .getConfig("", "pay_game_loading_express_ad_switch", true, boolean.class);
                boolean loadChaAdSwitch = GameLauncher
                    .getConfig("", "pay_game_loading_ad_switch", true, boolean.class);
                if (loadExpressAdSwitch && loadChaAdSwitch) {
                    if (expressAd == null) {
                        expressAd = new ExpressAdLoader(this);
                    }
                    expressAd.load(gameId);
                }
            }
        }
        // Opens the game session in GameStateManager with the same gameId and token that
        // onNewIntent later passes to endGame.
        GameStateManager.getInstance()
            .startGame(gameId, getReportToken());
    }

    /**
     * The animation always starts from the current loadProgress and ends at 100. quick uses a pure
     * accelerating curve; the normal run eases in and out.
     */
    public final void animateProgress(int duration, boolean quick) {
        progressAnimator = ValueAnimator.ofInt(loadProgress, 100);
        progressAnimator.setDuration(duration);
        if (quick) {
            progressAnimator.setInterpolator(new AccelerateInterpolator());
        } else {
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                loadProgress = (int) animator.getAnimatedValue();
                progressBar.setProgress(loadProgress);
                // updateLoadingState is posted to run after the current frame callback, since it
                // may cancel this same animator through showLoading(false).
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        updateLoadingState();
                    }
                });
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onDestroy() {
        // The animator is cancelled before the views are torn down so its update listener no
        // longer touches the progress bar.
        resumed = false;
        try{
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
        } catch (Exception e){
            Log.e("TAG", "context", e);
        }

        if (moveView != null) {
            moveView.destroy();
        }
        topView = null;
        topViewListener = null;

        releaseGame();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and sent to onBackKeyPressed instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKeyPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // An intent with no URL, or the same URL, returns early and also skips restartLoading.
        // Otherwise the old session is ended with the old id and token before readIntentExtras
        // overwrites them, and the new game starts after.
        super.onNewIntent(intent);
        if (intent != null) {
            String gameUrl = intent.getStringExtra("ext_url");
            if (gameUrl == null || gameUrl.equals(this.gameUrl)) {
                return;
            }
            GameStateManager.getInstance()
                .endGame(gameId, getReportToken());
            readIntentExtras(intent);
            ExitPageReporter.report("game_exit_page", gameId);
            saveStartupTime();
            if (!TextUtils.isEmpty(gameName)) {
                gameNameView.setText(gameName);
            }
            if (!TextUtils.isEmpty(loadingImageUrl)) {
                KeyUtils.loadImage(context, loadingImageUrl, loadingImage);
            }
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
            EventTracker.getInstance().setGame(gameUrl, gameId);
            GameStateManager.Holder.instance
                .startGame(gameId, getReportToken());
            onGameChanged();
        }
        // Also reached when the intent is null, and then restarts loading of the current game.
        restartLoading();

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Marks the shared game state as paused and clears its last-active time.
        GameStateManager stateManager = GameStateManager.getInstance();
        stateManager.state = "pause";
        stateManager.lastActiveTime = 0L;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (TextUtils.isEmpty(lastGameUrl) || !lastGameUrl.equals(gameUrl)) {
            lastGameUrl = gameUrl;
        }
        // One-shot flag: it is cleared first, and the phone login screen opens only if no masked
        // number has been saved since.
        if (needBindPhone) {
            needBindPhone = false;
            if (TextUtils.isEmpty(GameLauncher.getString("key_masked_mobile", ""))) {
                PhoneLoginActivity.launch(this, 4);
            }
        }

    }

    @Override
    public void setWebViewHidden(boolean flag) {
        webViewHidden = flag;
    }

    /**
     * The keys mirror createIntent. A missing version becomes "", and reportBean is cleared when
     * absent so a previous game's bean does not carry over to the new one.
     */
    public final void readIntentExtras(final Intent intent) {
        gameUrl = intent.getStringExtra("ext_url");
        gameName = intent.getStringExtra("ext_name");
        loadingImageUrl = intent.getStringExtra("ext_game_loading_img");
        gameId = intent.getStringExtra("ext_game_id");
        gameIdServer = intent.getIntExtra("ext_game_id_server", 0);
        h5GameVersion = intent.getStringExtra("ext_h5_game_version");
        haveSetState = intent.getBooleanExtra("haveSetState", false);
        if (intent.hasExtra("ext_menu_style")) {
            menuStyle = intent.getStringExtra("ext_menu_style");
        }
        if (h5GameVersion == null) {
            h5GameVersion = "";
        }
        categoryType = intent.getStringExtra("game_category_type");
        landscapeGame = intent.getBooleanExtra("game_is_landscape_game_", false);

        if (intent.hasExtra("ext_game_report_bean")) {
            reportBean = intent.getParcelableExtra("ext_game_report_bean");
        } else {
            reportBean = null;
        }
    }

}
