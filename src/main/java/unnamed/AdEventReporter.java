package unnamed;

/**
 * Passes a game ad's event (1 show, 2 click, ...) to the host's game-ad listener as a reward
 * video (type 1) of the given channel.
 */
public class AdEventReporter {

    public void report(String gameId, String codeId, String unused, byte action, String adName,
                       String extra, String adType, String channel) {
        // codeId, adName, adType and extra reach only the log.
        Logger.info("gamesdk_adReport", adName, adType, codeId, action, extra);
        GameAdListener listener = LoginHelper.gameAdListener;
        if (listener != null) {
            // The listener always gets type 1, whatever adType says.
            listener.onGameAdAction(gameId, 1, action, channel);
        }
    }
}
