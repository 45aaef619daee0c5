package com.cmcm.cmgame.gamedata.bean;

/**
 * A game related to a page (the hot games of the search page).
 */
public class CmRelatedGameBean {
    /**
     * Final, so an entry's id never changes after construction.
     */
    private final String gameId;

    public CmRelatedGameBean(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
