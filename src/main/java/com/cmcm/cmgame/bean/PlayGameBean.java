package com.cmcm.cmgame.bean;

/**
 * One recently played game, as kept in the game box's prefs.
 */
public class PlayGameBean {
    public String gameId;

    /**
     * The id is stored as given, null included.
     */
    public PlayGameBean(String gameId) {
        this.gameId = gameId;
    }
}
