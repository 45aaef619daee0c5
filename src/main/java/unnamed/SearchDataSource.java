package unnamed;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's data: the hot keywords the server sent with the game list (comma separated)
 * and the games suggested to the player.
 */
public class SearchDataSource {
    /**
     * Volatile so a write on one thread is seen by readers on others. Empty until keywords are
     * set.
     */
    public static volatile String hotKeywords = "";

    /** Games suggested next to the most recently played one (or to none). */
    public ArrayList<GameInfo> loadGuessList(String page) {
        List<String> recent = RecentPlayManager.getRecentGameIds();
        // The first id of the recent list is taken as the most recently played game.
        return new RecentPlayManager().getGuessGames(recent.isEmpty() ? "" : recent.get(0));
    }
}
