package unnamed;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/**
 * Answer of the game-list request: code 0, the games, the search page's hot keywords (comma
 * separated) and the list's popups.
 */
public class GameListResponse {
    /**
     * Stays -1 when the answer has no code, which counts as failure.
     */
    public int code = -1;
    public List<GameItem> games;
    public String hotKeywords;
    /** Popups for the game list (see MagicDialogManager). */
    public List<com.cmcm.cmgame.magicdialog.bean.PopItemBean> popups;

    /** One game of the list answer. */
    public static class GameItem extends GameInfo {
    }
}
