package com.cmcm.cmgame.bean;

/**
 * The common block of a game-box answer: ret 0 is success, else msg says why.
 */
public class CommonRes {
    /**
     * Without a ret field this stays 0, which reads as success.
     */
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
