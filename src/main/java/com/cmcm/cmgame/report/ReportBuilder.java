package com.cmcm.cmgame.report;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonParams;
import unnamed.Logger;

/**
 * Builds the multi-report body of a user action on a game-box page.
 */
public class ReportBuilder {

    /**
     * Holder idiom: INSTANCE is made when Holder is first used, and class initialisation makes
     * that thread-safe.
     */
    public static final class Holder {
        public static final ReportBuilder INSTANCE = new ReportBuilder();
    }

    public JSONObject buildReport(String action, String search, String gameId, String gameName, String page,
                                  String tab, String extra, int row, int column, long duration) {
        JSONObject json = new JSONObject();
        // A null string value removes its key, so absent fields are left out of the body.
        try {
            json.put("name", "multi_report");
            json.put("common", new CommonParams().build());
            json.put("action", action);
            json.put("search", search);
            json.put("gameid", gameId);
            json.put("gamename", gameName);
            json.put("page", page);
            json.put("tab", tab);
            json.put("extra", extra);
            json.put("row", row);
            json.put("column", column);
            json.put("duration", duration);
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned.
            Logger.logException("gamesdk_report", e);
        }
        return json;
    }
}
