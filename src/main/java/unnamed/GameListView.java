/*
 * View contract for receiving either a list of game items or an error message.
 */
package unnamed;

import java.util.List;

public interface GameListView extends BaseView {
    void showGames(List<GameListResponse.GameItem> games);

    void showError(String msg);
}
