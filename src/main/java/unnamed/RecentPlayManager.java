package unnamed;

import android.text.TextUtils;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently played games (newest first, at most 8, kept in the game box's prefs as a JSON list
 * of PlayGameBean) and the games suggested next to them.
 */
public class RecentPlayManager {
    private static final String KEY = "key_recent_play_games";
    private static final int MAX = 8;

    /**
     * synchronized so concurrent adds don't lose each other's read-modify-write; reads are not
     * locked.
     */
    public static synchronized void addRecentGame(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        List<String> ids = getRecentGameIds();
        // Removing first moves a replayed game to the front instead of listing it twice.
        ids.remove(gameId);
        ids.add(0, gameId);
        // Keeps at most 8; a ninth distinct game pushes out the oldest.
        while (ids.size() > MAX) {
            ids.remove(ids.size() - 1);
        }
        List<PlayGameBean> played = new ArrayList<>();
        for (String id : ids) {
            played.add(new PlayGameBean(id));
        }
        GameLauncher.putString(KEY, new Gson().toJson(played));
    }

    public static List<String> getRecentGameIds() {
        String stored = GameLauncher.getString(KEY, "");
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            // A stored value that is not valid JSON makes this throw.
            List<PlayGameBean> played = new Gson().fromJson(stored, new PlayGameListResult().getType());
            for (PlayGameBean bean : played) {
                ids.add(bean.gameId);
            }
        }
        return ids;
    }

    /** The list's games not recently played, those sharing the given game's type first. */
    public ArrayList<GameInfo> getGuessGames(String gameId) {
        List<String> recent = getRecentGameIds();
        GameInfo played = GameInfoLoader.getGameInfo(gameId);
        String type = played == null ? null : played.getGameType();
        ArrayList<GameInfo> same = new ArrayList<>();
        ArrayList<GameInfo> other = new ArrayList<>();
        for (GameInfo game : GameListManager.getInstance().getGames()) {
            if (recent.contains(game.getGameId())) {
                continue;
            }
            game.setShowType(0);
            // With the given game unknown, type is null and every game lands in other, in list
            // order.
            if (type != null && type.equals(game.getGameType())) {
                same.add(game);
            } else {
                other.add(game);
            }
        }
        same.addAll(other);
        return same;
    }
}
