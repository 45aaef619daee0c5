// Stand-in for the app's remote servers (config server, crash upload): one JDK HTTP server on 127.0.0.1.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * The local server the app finds through the string resource server_base_url. It answers from
 * what it holds and what it is sent:
 * <ul>
 * <li>POST /config/{name} (body: the request params as JSON): {"code":0,"data":{config}} with
 * the config held under that name, or {"code":404,...} when it holds none;</li>
 * <li>POST /crash (body: crash text): keeps the report, answers {"code":0,"count":n}.</li>
 * <li>POST /config/resultPageConfig (body: {"result_page_type":name}): {"code":0,"data":{"items":[...]}}
 * with the result-page items held for that page name, or {"code":404,...} when it holds none;</li>
 * <li>GET /news?page_type=n: an HTML list of the held news articles, each a link to
 * /news/article?id=i; GET /news/article?id=i: that article as an HTML page.</li>
 * <li>GET /cms/page/{name}/app.html (user_protocal, app_protocal): the page held under that name
 * as HTML, or 404 when it holds none.</li>
 * <li>GET /download/{name}: the file held under that name (an offered app's APK), or 404.</li>
 * </ul>
 * Other endpoints are added with {@link #route}, before or after {@link #start}.
 */
public final class LocalServer {
    /** The configs served by /config/{name}, by name; filled by the start command or a test. */
    public static final Map<String, JSONObject> configs = new ConcurrentHashMap<>();
    /** The crash reports received, oldest first. */
    public static final List<String> crashReports = new CopyOnWriteArrayList<>();

    /** The result-page items (JSON objects) by result_page_type name, served by resultPageConfig. */
    public static final Map<String, JSONArray> resultItems = new ConcurrentHashMap<>();
    /** The news articles held, oldest first: each {title, text}. */
    public static final List<String[]> news = new CopyOnWriteArrayList<>();

    /** The agreement pages served by /cms/page/{name}/app.html: name -> {title, text}. */
    public static final Map<String, String[]> pages = new ConcurrentHashMap<>();

    /** The files served by /download/{name}, by name. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Handlers by path prefix; the longest matching prefix answers. */
    private static final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();
    private static HttpServer server;
    /**
     * The server holding the port, kept where every Robolectric sandbox of the JVM sees it: each
     * sandbox (one per graphics mode) has its own copy of this class and takes the port over.
     */
    private static final String LISTENING = "localserver.listening";

    static {
        route("/config/", LocalServer::handleConfig);
        route("/crash", LocalServer::handleCrash);
        route("/config/resultPageConfig", LocalServer::handleResultPageConfig);
        route("/news", LocalServer::handleNews);
        MoneyServer.install();
        route("/cms/page/", LocalServer::handlePage);
        route("/download/", LocalServer::handleDownload);
    }

    private LocalServer() {
    }

    /** Starts listening on 127.0.0.1 at baseUrl's port (the app's server_base_url) unless running. */
    public static synchronized void start(String baseUrl) throws IOException {
        Object listening = System.getProperties().get(LISTENING);
        if (server != null && listening == server) {
            return;
        }
        if (listening instanceof HttpServer) {
            ((HttpServer) listening).stop(0);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", LocalServer::dispatch);
        server.start();
        System.getProperties().put(LISTENING, server);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            System.getProperties().remove(LISTENING, server);
            server = null;
        }
    }

    /** Adds an endpoint: requests whose path starts with pathPrefix go to the handler. */
    public static void route(String pathPrefix, HttpHandler handler) {
        routes.put(pathPrefix, handler);
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    /** Sends the JSON with HTTP status 200; the answer's own "code" tells success. */
    public static void reply(HttpExchange exchange, JSONObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String best = null;
        for (String prefix : routes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        if (best == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try {
            routes.get(best).handle(exchange);
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private static void handleConfig(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/config/".length());
        String params = readBody(exchange);
        try {
            if (!params.isEmpty()) {
                new JSONObject(params);
            }
            JSONObject answer = new JSONObject();
            JSONObject config = configs.get(name);
            if (config == null) {
                answer.put("code", 404);
                answer.put("msg", "no config named " + name);
            } else {
                answer.put("code", 0);
                answer.put("data", config);
            }
            reply(exchange, answer);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private static void handleResultPageConfig(HttpExchange exchange) throws IOException {
        try {
            String pageName = new JSONObject(readBody(exchange)).optString("result_page_type");
            JSONArray items = resultItems.get(pageName);
            JSONObject answer = new JSONObject();
            if (items == null) {
                answer.put("code", 404);
                answer.put("msg", "no result items for " + pageName);
            } else {
                answer.put("code", 0);
                answer.put("data", new JSONObject().put("items", items));
            }
            reply(exchange, answer);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private static void handlePage(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String[] page = parts.length > 3 ? pages.get(parts[3]) : null;
        if (page == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(page[0])
                + "</title></head><body><h1>" + escape(page[0]) + "</h1><p>" + escape(page[1])
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void handleNews(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        if (path.equals("/news/article")) {
            int id = -1;
            if (query != null && query.startsWith("id=")) {
                try {
                    id = Integer.parseInt(query.substring(3));
                } catch (NumberFormatException e) {
                    id = -1;
                }
            }
            if (id < 0 || id >= news.size()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String[] article = news.get(id);
            html.append("<title>").append(escape(article[0])).append("</title></head><body><h1>")
                    .append(escape(article[0])).append("</h1><p>").append(escape(article[1])).append("</p>");
        } else {
            html.append("<title>News</title></head><body><ul>");
            for (int i = 0; i < news.size(); i++) {
                html.append("<li><a href=\"/news/article?id=").append(i).append("\">")
                        .append(escape(news.get(i)[0])).append("</a></li>");
            }
            html.append("</ul>");
        }
        byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void handleDownload(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getPath().substring("/download/".length()));
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void handleCrash(HttpExchange exchange) throws IOException {
        String report = readBody(exchange);
        if (report.isEmpty()) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        crashReports.add(report);
        try {
            reply(exchange, new JSONObject().put("code", 0).put("count", crashReports.size()));
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }
}
