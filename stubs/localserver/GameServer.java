// Stand-in for the game-box server (game list, phone login by SMS code, membership, startup parameters, search, reports, the H5 games): routes on LocalServer.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game-box server under {server_base_url}game/. It answers from the games it holds and what
 * it is sent:
 * <ul>
 * <li>POST game/list: {"code":0,"games":[game...],"hotKeywords":"a,b","popups":[popup...]};</li>
 * <li>POST game/phone/check {common,mobile}: issues an SMS code (kept in {@link #issuedCodes},
 * where a test reads it as the user reads the SMS) unless one was issued in the last 60 s, and
 * answers the phone's status (0 new, 1 registered); POST game/phone/code {common,type,mobile}
 * issues a code;</li>
 * <li>POST game/phone/bind and game/login {common,login_type,mobile,code}: only the issued code
 * logs in (ret 4901002 no code issued, 4901003 wrong code), answering a token;</li>
 * <li>POST game/auth_login {common}: a token it handed out is answered with its user (ret 4001
 * otherwise);</li>
 * <li>POST game/startup {common,game_id_server}: the game's startup parameters for a known token
 * (ret 4001 otherwise); POST game/member {common}: VIP or not (not VIP unless {@link #vipMobiles}
 * holds the number);</li>
 * <li>GET game/search?search_phrase=: games whose name contains the phrase; POST game/report:
 * kept in {@link #reports}; GET game/h5/{id}.html: the game's page; GET game/vip: the VIP page.</li>
 * </ul>
 * Requests with an X-Sign header must carry the SHA-256 of their body.
 */
public final class GameServer {
    /** The games served, in list order; filled by {@link #addGame}. */
    public static final List<JSONObject> games = new CopyOnWriteArrayList<>();
    /** The last SMS code issued, by phone number. */
    public static final Map<String, String> issuedCodes = new ConcurrentHashMap<>();
    /** Registered phone numbers and their user ids. */
    public static final Map<String, Long> users = new ConcurrentHashMap<>();
    /** Tokens handed out, with their phone numbers. */
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Phone numbers whose users are VIP members; set by a test's own call. */
    public static final Set<String> vipMobiles = ConcurrentHashMap.newKeySet();
    /** The search page's hot keywords, comma separated, sent with the game list. */
    public static volatile String hotKeywords = "";
    /** The game list's popups ({popups_id, frequency, title, target}), sent with the list. */
    public static final List<JSONObject> popups = new CopyOnWriteArrayList<>();
    /** Reports received, oldest first. */
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    private static final Map<String, Long> issuedAt = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static String baseUrl;

    private GameServer() {
    }

    /** Adds the game-box endpoints to LocalServer; baseUrl is the app's server_base_url. */
    public static void install(String base) {
        baseUrl = base.endsWith("/") ? base : base + "/";
        LocalServer.route("/game/list", exchange -> answer(exchange, GameServer::list));
        LocalServer.route("/game/phone/check", exchange -> answer(exchange, () -> phoneCheck(body(exchange))));
        LocalServer.route("/game/phone/code", exchange -> answer(exchange, () -> sendCode(body(exchange))));
        LocalServer.route("/game/phone/bind", exchange -> answer(exchange, () -> login(body(exchange))));
        LocalServer.route("/game/login", exchange -> answer(exchange, () -> login(body(exchange))));
        LocalServer.route("/game/auth_login", exchange -> answer(exchange, () -> authLogin(body(exchange))));
        LocalServer.route("/game/startup", exchange -> answer(exchange, () -> startup(body(exchange))));
        LocalServer.route("/game/member", exchange -> answer(exchange, () -> member(body(exchange))));
        LocalServer.route("/game/search", exchange -> answer(exchange, () -> search(exchange)));
        LocalServer.route("/game/report", exchange -> answer(exchange, () -> {
            reports.add(LocalServer.readBody(exchange));
            return new JSONObject().put("ret", 0).put("count", reports.size());
        }));
        LocalServer.route("/game/h5/", GameServer::gamePage);
        LocalServer.route("/game/vip", exchange -> html(exchange, "<html><body><h1>VIP</h1></body></html>"));
    }

    /** Forgets codes, users, tokens, VIP marks, popups and reports (the games stay). */
    public static void reset() {
        issuedCodes.clear();
        issuedAt.clear();
        users.clear();
        tokens.clear();
        vipMobiles.clear();
        reports.clear();
        popups.clear();
    }

    /** Holds one game; its page is game/h5/{gameId}.html. */
    public static void addGame(String gameId, String name, int gameIdServer, String slogan, String... tags)
            throws JSONException {
        JSONObject h5Game = new JSONObject()
                .put("h5_game_url", baseUrl + "game/h5/" + gameId + ".html")
                .put("h5_game_ver", "1")
                .put("pkg_ver", "1");
        JSONObject h5Extend = new JSONObject().put("gameIdServer", gameIdServer);
        games.add(new JSONObject()
                .put("gameId", gameId)
                .put("name", name)
                .put("slogan", slogan)
                .put("iconUrlSquare", baseUrl + "game/h5/" + gameId + ".png")
                .put("type", "h5")
                .put("gameType", tags.length > 0 ? tags[0] : "")
                .put("typeTagList", new JSONArray(Arrays.asList(tags)))
                .put("h5Game", h5Game)
                .put("h5Extend", h5Extend));
    }

    private static JSONObject list() throws JSONException {
        return new JSONObject().put("code", 0).put("games", new JSONArray(games)).put("hotKeywords", hotKeywords)
                .put("popups", new JSONArray(popups));
    }

    private static JSONObject phoneCheck(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        if (!validMobile(mobile)) {
            return respCommon(4901001, "bad mobile");
        }
        Long last = issuedAt.get(mobile);
        if (last == null || System.currentTimeMillis() - last > 60000L) {
            issue(mobile);
        }
        return respCommon(0, "ok").put("status", users.containsKey(mobile) ? 1 : 0);
    }

    private static JSONObject sendCode(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        if (!validMobile(mobile)) {
            return respCommon(4901001, "bad mobile");
        }
        issue(mobile);
        return respCommon(0, "ok");
    }

    private static JSONObject login(JSONObject request) throws JSONException {
        String mobile = request.optString("mobile");
        String code = request.optString("code");
        String issued = issuedCodes.get(mobile);
        if (issued == null) {
            return respCommon(4901002, "code invalid");
        }
        if (!issued.equals(code)) {
            return respCommon(4901003, "code wrong");
        }
        issuedCodes.remove(mobile);
        issuedAt.remove(mobile);
        Long uid = users.get(mobile);
        if (uid == null) {
            uid = 100000L + users.size() + 1;
            users.put(mobile, uid);
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, mobile);
        JSONObject userInfo = new JSONObject()
                .put("uid", uid)
                .put("token", token)
                .put("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
        return respCommon(0, "ok").put("userInfo", userInfo);
    }

    /** AuthLogin: a token the server handed out is answered with its user (same token). */
    private static JSONObject authLogin(JSONObject request) throws JSONException {
        String mobile = mobileOf(request);
        if (mobile == null) {
            return respCommon(4001, "not logged in");
        }
        String token = request.getJSONObject("common").getString("token");
        JSONObject userInfo = new JSONObject()
                .put("uid", users.get(mobile))
                .put("token", token)
                .put("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
        return respCommon(0, "ok").put("userInfo", userInfo);
    }

    private static JSONObject startup(JSONObject request) throws JSONException {
        String mobile = mobileOf(request);
        if (mobile == null) {
            return new JSONObject().put("ret", 4001).put("msg", "not logged in");
        }
        String gameIdServer = request.optString("game_id_server");
        String params = "uid=" + users.get(mobile) + "&game_id_server=" + gameIdServer
                + "&session=" + Long.toHexString(random.nextLong());
        return new JSONObject().put("ret", 0).put("data", new JSONObject().put("startupParams", params));
    }

    private static JSONObject member(JSONObject request) throws JSONException {
        String mobile = mobileOf(request);
        if (mobile == null) {
            return respCommon(4001, "not logged in");
        }
        return respCommon(0, "ok").put("isVip", vipMobiles.contains(mobile));
    }

    private static JSONObject search(HttpExchange exchange) throws JSONException {
        String phrase = "";
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("search_phrase=")) {
                    phrase = URLDecoder.decode(pair.substring("search_phrase=".length()), StandardCharsets.UTF_8);
                }
            }
        }
        JSONArray found = new JSONArray();
        String needle = phrase.trim().toLowerCase(Locale.ROOT);
        for (JSONObject game : games) {
            if (!needle.isEmpty() && game.optString("name").toLowerCase(Locale.ROOT).contains(needle)) {
                found.put(new JSONObject()
                        .put("id", game.optString("gameId"))
                        .put("name", game.optString("name"))
                        .put("icon", game.optString("iconUrlSquare"))
                        .put("slogan", game.optString("slogan"))
                        .put("tags", game.optJSONArray("typeTagList")));
            }
        }
        return new JSONObject().put("ret", 0).put("data", new JSONObject().put("games", found));
    }

    private static void gamePage(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/game/h5/".length());
        String gameId = file.endsWith(".html") ? file.substring(0, file.length() - 5) : file;
        for (JSONObject game : games) {
            if (game.optString("gameId").equals(gameId)) {
                html(exchange, "<html><head><title>" + game.optString("name") + "</title></head><body>"
                        + "<h1>" + game.optString("name") + "</h1><p id='params'></p>"
                        + "<script>document.getElementById('params').textContent=location.search;</script>"
                        + "</body></html>");
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    private static String mobileOf(JSONObject request) {
        JSONObject common = request.optJSONObject("common");
        String token = common == null ? "" : common.optString("token");
        return token.isEmpty() ? null : tokens.get(token);
    }

    private static void issue(String mobile) {
        issuedCodes.put(mobile, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        issuedAt.put(mobile, System.currentTimeMillis());
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("\\d{11}");
    }

    private static JSONObject respCommon(int ret, String msg) throws JSONException {
        return new JSONObject().put("respCommon", new JSONObject().put("ret", ret).put("msg", msg));
    }

    /** The request's JSON body; a body whose X-Sign header does not match is refused. */
    private static JSONObject body(HttpExchange exchange) throws IOException {
        String text = LocalServer.readBody(exchange);
        String sign = exchange.getRequestHeaders().getFirst("X-Sign");
        if (sign != null && !sign.equals(sha256(text))) {
            throw new IllegalArgumentException("bad signature");
        }
        try {
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Answer {
        JSONObject answer() throws Exception;
    }

    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        JSONObject json;
        try {
            json = answer.answer();
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        LocalServer.reply(exchange, json);
    }

    private static void html(HttpExchange exchange, String page) throws IOException {
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
