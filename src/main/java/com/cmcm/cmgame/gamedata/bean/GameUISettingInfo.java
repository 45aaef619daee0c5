package com.cmcm.cmgame.gamedata.bean;

/**
 * The host's look settings for the game list; -1 means no background of its own.
 */
public class GameUISettingInfo {
    /**
     * Starts at -1 so that a missing setting reads as no background.
     */
    private int background = -1;

    public int getBackground() {
        return background;
    }
}
