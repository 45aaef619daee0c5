package com.cmcm.cmgame.bean;

import java.util.List;

/**
 * Answer of the game search: ret 0 and the games found.
 */
public class SearchBean {
    /**
     * Starts at -1 so that an answer without ret counts as failed, not as success.
     */
    private int ret = -1;
    private Data data;

    public boolean isSuccessful() {
        return ret == 0;
    }

    /**
     * Null when the answer has no data block, and its games may be null too, even on success.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GamesBean> games;

        public List<GamesBean> getGames() {
            return games;
        }
    }

    /** One game found. */
    public static class GamesBean {
        private String id;
        private String name;
        private String icon;
        private List<String> tags;
        private String slogan;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Null when the game has no tags.
         */
        public List<String> getTags() {
            return tags;
        }

        public String getSlogan() {
            return slogan;
        }
    }
}
