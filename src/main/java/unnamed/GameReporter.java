package unnamed;

/**
 * Reports a game's play actions (3 = opened).
 */
public class GameReporter {
    public void report(String gameName, String category, int action, short playTime, short loadTime, int extra) {
        ReportBase report = new ReportBase("gamemoneysdk_game_play");
        report.putParam("gamename", gameName);
        report.putParam("category", category);
        // Numbers go as decimal text. playTime and loadTime are shorts, so they top out at 32767.
        report.params.put("action", String.valueOf(action));
        report.params.put("playtime", String.valueOf(playTime));
        report.params.put("loadtime", String.valueOf(loadTime));
        report.params.put("extra", String.valueOf(extra));
        report.send();
    }
}
