package com.cmcm.cmgame.gamedata.bean;

/**
 * Server-side extras of a game: its server id, menu style and orientation.
 */
public class H5Extend {
    /**
     * 0 when the server sends no server id.
     */
    private int gameIdServer;
    private String menuStyle;
    /**
     * false when absent, so the game is not treated as landscape.
     */
    private boolean isLandscapeGame;

    public int getGameIdServer() {
        return gameIdServer;
    }

    public String getMenuStyle() {
        return menuStyle;
    }

    public boolean isLandscapeGame() {
        return isLandscapeGame;
    }
}
