package unnamed;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds games of the server's list by id; when the list is not held yet it is fetched first.
 */
public final class GameInfoLoader {

    /** Takes the games found, on the main thread. */
    public interface Callback {
        /**
         * May be empty, never null. Ids not found are left out.
         */
        void onLoaded(List<GameInfo> gameInfos);
    }

    private GameInfoLoader() {
    }

    public static GameInfo getGameInfo(String gameId) {
        for (GameInfo game : GameListManager.getInstance().getGames()) {
            // Each game is expected to have a non-null id.
            if (game.getGameId().equals(gameId)) {
                return game;
            }
        }
        return null;
    }

    public static void load(final List<String> gameIds, final Callback callback) {
        // Even with the list at hand, the answer is posted, so the callback always runs later on
        // the main thread.
        if (!GameListManager.getInstance().getGames().isEmpty()) {
            MainHandler.post(new ListCallbackRunner(callback, find(gameIds)));
            return;
        }
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("app_id", LoginHelper.getAppId());
        params.put("version", 1);
        HttpUtils.post(GameListManager.gameListUrl, params, new GameListCallback(GameListManager.getInstance(), new GameListView() {
            @Override
            public void showGames(List<GameListResponse.GameItem> games) {
                callback.onLoaded(find(gameIds));
            }

            @Override
            public void showError(String msg) {
                // A failed fetch gives an empty list, not null.
                callback.onLoaded(new ArrayList<GameInfo>());
            }
        }));
    }

    private static List<GameInfo> find(List<String> gameIds) {
        List<GameInfo> found = new ArrayList<>();
        // Keeps the order of gameIds. A repeated id gives the game twice.
        for (String id : gameIds) {
            GameInfo game = getGameInfo(id);
            if (game != null) {
                found.add(game);
            }
        }
        return found;
    }
}
