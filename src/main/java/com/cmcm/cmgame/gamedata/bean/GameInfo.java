package com.cmcm.cmgame.gamedata.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One game of the game box as the server sends it (Gson); showType tells the list adapters how
 * to show an entry (0 game, 100 title, 101 hot keyword, 102 hot game, -1 placeholder).
 */
public class GameInfo {
    private String name;
    private String gameId;
    private String iconUrlSquare;
    private String slogan;
    private String type;
    private String gameType;
    private boolean isBQGame;
    private boolean haveSetState;
    private ArrayList<String> typeTagList;
    private H5Game h5Game;
    private H5Extend h5Extend;
    /**
     * Transient, so Gson neither reads nor writes it. It stays 0, an ordinary game, until the list
     * code sets it.
     */
    private transient int showType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public void setIconUrlSquare(String iconUrlSquare) {
        this.iconUrlSquare = iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getType() {
        return type;
    }

    public String getGameType() {
        return gameType;
    }

    public boolean isBQGame() {
        return isBQGame;
    }

    public boolean isHaveSetState() {
        return haveSetState;
    }

    /**
     * Returns the stored list itself, so a caller's changes show here.
     */
    public ArrayList<String> getTypeTagList() {
        return typeTagList;
    }

    public void setTypeTagList(List<String> tags) {
        // Copied into a new list, so later changes to the caller's list don't reach it. null stays
        // null.
        this.typeTagList = tags == null ? null : new ArrayList<>(tags);
    }

    public H5Game getH5Game() {
        return h5Game;
    }

    public H5Extend getH5Extend() {
        return h5Extend;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
