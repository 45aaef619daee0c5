package unnamed;

/**
 * Told when the game list has been shown.
 */
public interface GameListListener {
    /**
     * Called after the list view has its games and its popups have started.
     */
    void onGameListReady();
}
