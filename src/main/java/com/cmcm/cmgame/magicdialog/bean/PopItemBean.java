package com.cmcm.cmgame.magicdialog.bean;

/**
 * One popup the game-box server asks the game list to show: its id, how many times it may be
 * shown at most, its text and the link a tap opens.
 */
public class PopItemBean {
    /**
     * Also names the popup's stored show-count key.
     */
    private String popups_id;
    private int frequency;
    private String title;
    private String target;

    public String getPopups_id() {
        return popups_id;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getTitle() {
        return title;
    }

    public String getTarget() {
        return target;
    }
}
