package unnamed;

import android.view.MotionEvent;

/**
 * The playing game's state ("play"/"pause"/"end") and last activity, reported at its start and
 * end.
 */
public final class GameStateManager {

    public static final class Holder {
        public static final GameStateManager instance = new GameStateManager();
    }

    public String state = "end";
    public long lastActiveTime;
    public String gameId;

    public static GameStateManager getInstance() {
        return Holder.instance;
    }

    public void startGame(String gameId, String reportToken) {
        this.gameId = gameId;
        state = "play";
        lastActiveTime = System.currentTimeMillis();
        report("start", gameId, reportToken);
    }

    public void endGame(String gameId, String reportToken) {
        state = "end";
        report("end", gameId, reportToken);
    }

    public void onTouch(MotionEvent event, String gameId, String reportToken) {
        state = "play";
        lastActiveTime = System.currentTimeMillis();
    }

    private static void report(String action, String gameId, String reportToken) {
        ReportBase report = new ReportBase("gamemoneysdk_game_state");
        report.putParam("action", action);
        report.putParam("gameid", gameId);
        report.putParam("token", reportToken);
        report.send();
    }
}
