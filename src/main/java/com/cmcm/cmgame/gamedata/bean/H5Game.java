package com.cmcm.cmgame.gamedata.bean;

/**
 * The H5 part of a game: its page URL, versions and loading picture.
 */
public class H5Game {
    /**
     * Field names match the server's keys, underscores included, so renaming one breaks parsing.
     */
    private String h5_game_url;
    private String h5_game_ver;
    private String pkg_ver;
    private String gameLoadingImg;

    public String getH5_game_url() {
        return h5_game_url;
    }

    public String getH5_game_ver() {
        return h5_game_ver;
    }

    public String getPkg_ver() {
        return pkg_ver;
    }

    public String getGameLoadingImg() {
        return gameLoadingImg;
    }
}
