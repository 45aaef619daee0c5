package unnamed;

/**
 * Told when a game is about to start.
 */
public interface GameListener {
    /**
     * Called before the game opens, with its display name and id.
     */
    void onGameStart(String gameName, String gameId);
}
