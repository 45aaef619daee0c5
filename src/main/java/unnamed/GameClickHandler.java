package unnamed;

import android.widget.Toast;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the game list into the list view (with the list's popup), and opens a tapped game after
 * telling the host.
 */
public class GameClickHandler implements GameListView {
    public final GameView gameView;
    public final GameClickListener clickListener;

    public GameClickHandler(GameView gameView, GameClickListener clickListener) {
        this.gameView = gameView;
        this.clickListener = clickListener;
    }

    @Override
    public void showGames(List<GameListResponse.GameItem> games) {
        // Copied into a GameInfo list. This handler is passed along to take taps.
        gameView.setGames(new ArrayList<GameInfo>(games), this);
        // The list's popups start only after its games are set.
        com.cmcm.cmgame.magicdialog.MagicDialogManager.showNext(gameView.getContext());
        // Only listeners that also implement GameListListener are told the list is ready.
        if (clickListener instanceof GameListListener) {
            ((GameListListener) clickListener).onGameListReady();
        }
    }

    @Override
    public void showError(String msg) {
        // The server's message is not shown, only a fixed text.
        Toast.makeText(gameView.getContext(), R.string.cmgame_sdk_fail_request, Toast.LENGTH_SHORT).show();
    }

    public void onGameClick(GameInfo game) {
        // The host hears of the tap before launch. The game launches even with no listener.
        if (clickListener != null) {
            clickListener.onGameClick(game.getGameId(), game.getGameType());
        }
        GameLauncher.launch(game, null);
    }
}
