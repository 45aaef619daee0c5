package unnamed;

/**
 * Told when a game of the list is tapped.
 */
public interface GameClickListener {
    /**
     * gameTag receives the game's type (getGameType).
     */
    void onGameClick(String gameId, String gameTag);
}
