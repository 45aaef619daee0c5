package unnamed;

/**
 * The game token: the startup parameters the server last issued to a game page.
 */
public final class GameTokenHelper {
    public static volatile String gameToken = "";

    private GameTokenHelper() {
    }

    public static String getGameToken() {
        return gameToken;
    }
}
