package com.cmcm.cmgame.activity;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameListManager;
import unnamed.QuitGameDialog;
import unnamed.GameRewardAdCallback;
import unnamed.RecentPlayManager;
import unnamed.RewardAdHost;

/**
 * Base of the H5 game screens: reads the game (loadGameData), hosts the game's web view and its
 * JS bridge, plays the reward videos it asks for, keeps the played game in the recent list, and
 * asks through the quit dialog (with other games to play) before leaving.
 */
public abstract class BaseH5GameActivity extends BaseGameActivity {
    /**
     * Static, so these are shared by every game screen in the process, not held per instance.
     */
    public static String lastGameUrl;
    public static String currentGameId;

    public String gameId;
    public int gameIdServer;
    public String gameName;
    public String gameUrl;
    public String h5GameVersion;
    public boolean haveSetState;
    public String menuStyle;
    public String categoryType;
    public Context context;
    public ImageView loadingImage;
    public GameWebContainer webContainer;
    /** Set by the page's bridge; the screen opens the phone login when it next resumes. */
    public volatile boolean needBindPhone;
    public boolean gameReady;
    public QuitGameDialog quitDialog;
    /** The page's reward videos; made when the page first asks for one. */
    public RewardAdHost rewardAdHost;
    /** Set when the page reloads while a Pangle reward video plays; that video's close then only clears it. */
    public boolean reloadedDuringRewardVideo;

    @Override
    public void initData() {
        // Set before loadGameData so that a subclass's loadGameData can already use context.
        context = this;
        loadGameData();
    }

    @Override
    public void initViews() {
        loadingImage = findViewById(R.id.cmgame_sdk_image_loading);
        // The layout must hold cmgame_sdk_web_container, or attach throws on null.
        webContainer = findViewById(R.id.cmgame_sdk_web_container);
        // Attaching installs the page client and the GameJS bridge, which must happen before any
        // page loads.
        webContainer.attach(this);
    }

    public void loadGameData() {
    }

    public abstract void reloadGame();

    public abstract void restartLoading();

    public abstract String getReportToken();

    public abstract String getGameUrl();

    public abstract void onPageError(String url);

    public abstract void onPageFinished(String url);

    public abstract void setWebViewHidden(boolean flag);

    /**
     * Plays a reward video for the page, which hears "show", "click", "close", "finished",
     * "skipped" or "error" through its onRewardVideo(event) function.
     */
    public void showRewardVideo() {
        // Made once on the first request, then reused for every later video of this screen.
        if (rewardAdHost == null) {
            rewardAdHost = new RewardAdHost(this);
        }
        // Each ad event is passed on to the page as one fixed word.
        rewardAdHost.show(new GameRewardAdCallback() {
            @Override
            public void onAdShow() {
                tellPage("show");
            }

            @Override
            public void onAdClick() {
                tellPage("click");
            }

            @Override
            public void onAdClose() {
                tellPage("close");
            }

            @Override
            public void onVideoFinished() {
                tellPage("finished");
            }

            @Override
            public void onSkippedVideo() {
                tellPage("skipped");
            }

            @Override
            public void onVideoError() {
                tellPage("error");
            }
        });
    }

    /**
     * Does nothing once webContainer is null. The script's result is ignored.
     */
    private void tellPage(String event) {
        if (webContainer != null) {
            webContainer.getWebView().evaluateJavascript("javascript:onRewardVideo('" + event + "')", null);
        }
    }

    /** Puts the game at the head of the recently played games. */
    public void prepareGame() {
        RecentPlayManager.addRecentGame(gameId);
    }

    /**
     * After this the web view is destroyed and must not load pages again.
     */
    public void releaseGame() {
        if (webContainer != null) {
            webContainer.destroy();
        }
    }

    public void setGameReady(boolean ready) {
        gameReady = ready;
    }

    /** Asks before leaving, offering the other games of the list. */
    public void onBackKeyPressed() {
        // Every listed game except the one being played; the list is empty if this is the only
        // game.
        List<String> others = new ArrayList<>();
        for (GameInfo game : GameListManager.getInstance().getGames()) {
            if (!game.getGameId().equals(gameId)) {
                others.add(game.getGameId());
            }
        }
        // A new dialog is made on each back press, and only the latest one is kept in quitDialog.
        quitDialog = new QuitGameDialog(this, 1, others, "game_quit", gameId, null);
        quitDialog.setOwnerActivity(this);
        quitDialog.show();
    }

    /**
     * Expects gameId to already hold the new game, since that id is what goes to the recent list.
     */
    public void onGameChanged() {
        prepareGame();
    }
}
