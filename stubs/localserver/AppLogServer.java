// Stand-in for the event-report server (AppLog upload): a route on LocalServer keeping the reports it is sent.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * POST /applog (body: {"header":{app and device ids},"events":[...]}): keeps the report and
 * answers {"code":0,"count":n}; a body without header or events gets {"code":400,...}.
 */
public final class AppLogServer {
    /** The reports received, oldest first. */
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    private AppLogServer() {
    }

    /** Adds the /applog route to the local server. */
    public static void install() {
        LocalServer.route("/applog", AppLogServer::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject report = new JSONObject(LocalServer.readBody(exchange));
            JSONObject answer = new JSONObject();
            if (report.optJSONObject("header") == null || report.optJSONArray("events") == null) {
                answer.put("code", 400);
                answer.put("msg", "header and events wanted");
            } else {
                reports.add(report);
                answer.put("code", 0);
                answer.put("count", reports.size());
            }
            LocalServer.reply(exchange, answer);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }
}
