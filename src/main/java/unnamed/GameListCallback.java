package unnamed;

import com.google.gson.Gson;

/**
 * Takes the game-list answer: keeps the games (and the hot keywords) and hands them to the list view on the main thread.
 */
public class GameListCallback implements HttpUtils.ResponseCallback {
    public final GameListManager manager;
    public final GameListView view;

    public GameListCallback(GameListManager manager, GameListView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onSuccess(String responseJson) {
        final GameListResponse response = new Gson().fromJson(responseJson, GameListResponse.class);
        // A non-zero code or a missing list is handled as a failure, so the view shows its error.
        if (response == null || response.code != 0 || response.games == null) {
            onFailure(new IllegalStateException("bad game list"));
            return;
        }
        // Stored before posting, so lookups by id see the new list by the time the view does.
        manager.setGames(response.games);
        // Null keywords and popups become empty, so their readers never see null.
        SearchDataSource.hotKeywords = response.hotKeywords == null ? "" : response.hotKeywords;
        com.cmcm.cmgame.magicdialog.MagicDialogManager.popups = response.popups == null
                ? new java.util.ArrayList<com.cmcm.cmgame.magicdialog.bean.PopItemBean>() : response.popups;
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The view is always touched on the main thread, whichever thread this answer
                // comes on.
                view.showGames(response.games);
            }
        });
    }

    @Override
    public void onFailure(final Throwable throwable) {
        Logger.exception("gamesdk_GameView", "game list", throwable);
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // valueOf turns a null message into the text "null".
                view.showError(String.valueOf(throwable.getMessage()));
            }
        });
    }
}
