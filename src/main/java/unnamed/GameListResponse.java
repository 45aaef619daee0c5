package unnamed;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/**
 * Answer of the game-list request: code 0, the games, and the search page's hot keywords (comma
 * separated).
 */
public class GameListResponse {
    public int code = -1;
    public List<GameItem> games;
    public String hotKeywords;

    /** One game of the list answer. */
    public static class GameItem extends GameInfo {
    }
}
