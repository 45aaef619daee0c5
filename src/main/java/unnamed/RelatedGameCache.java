package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The games related to a page: the game list's games, in the server's order.
 */
public final class RelatedGameCache {
    private RelatedGameCache() {
    }

    /**
     * Builds a new list on each call, one bean per game; an empty game list gives an empty list.
     */
    public static List<CmRelatedGameBean> getRelatedGames(String page) {
        List<CmRelatedGameBean> related = new ArrayList<>();
        for (GameInfo game : GameListManager.getInstance().getGames()) {
            related.add(new CmRelatedGameBean(game.getGameId()));
        }
        return related;
    }
}
