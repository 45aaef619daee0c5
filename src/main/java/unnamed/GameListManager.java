package unnamed;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The game list the server last sent; games are found by id through {@link GameInfoLoader}.
 */
public final class GameListManager {
    private static final GameListManager INSTANCE = new GameListManager();
    public static final String gameListUrl = ApiUrls.GAME_LIST;

    /**
     * Touched only under the instance lock, through setGames and getGames.
     */
    public final List<GameInfo> games = new ArrayList<>();

    public static GameListManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setGames(List<? extends GameInfo> list) {
        // The whole list is replaced, not merged.
        games.clear();
        games.addAll(list);
    }

    public synchronized List<GameInfo> getGames() {
        // A copy, so callers can walk it while a new list arrives.
        return new ArrayList<>(games);
    }
}
