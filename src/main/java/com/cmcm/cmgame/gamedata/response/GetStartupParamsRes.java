package com.cmcm.cmgame.gamedata.response;

/**
 * Answer of the startup-parameters request: ret 0 and the parameters to append to the game URL.
 */
public class GetStartupParamsRes {
    /**
     * -1 so that an answer without ret is not taken as success.
     */
    private int ret = -1;
    private Data data;

    public boolean isSuccessful() {
        return ret == 0;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String startupParams;

        /**
         * Only reachable through a non-null data, and null when the field is missing.
         */
        public String getStartupParams() {
            return startupParams;
        }
    }
}
