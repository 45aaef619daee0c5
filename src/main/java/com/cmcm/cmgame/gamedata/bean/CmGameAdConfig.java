package com.cmcm.cmgame.gamedata.bean;

/**
 * The game box's ad settings: the slot of the game list's interaction ad.
 */
public class CmGameAdConfig {
    public String listInteractionId;

    public CmGameAdConfig(String listInteractionId) {
        // The slot id is kept as given; nothing checks it here.
        this.listInteractionId = listInteractionId;
    }
}
