// Stand-in for the red-envelope money and task server (task list, task steps, rewards, records, Alipay withdrawal requests): routes on LocalServer; it never pays anything out.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The money and task server under {server_base_url}money/. It keeps each user's balance and
 * records and answers from them (all bodies are JSON, all answers {"code":0|n,"message":...}):
 * <ul>
 * <li>POST money/tasks {userId, count}: the tasks held, at most count, as {"list":[task...]};</li>
 * <li>POST money/task/done {userId, spreadId, taskId}: records that the user did the task's own steps
 * (browsed its page, or got its app running) and answers {"downloadAppCj":{success, code,
 * message, name, apkName}};</li>
 * <li>POST money/task/reward {userId, spreadId, taskId}: grants the task's reward once, only when its
 * steps were reported, answering {"downloadAppCjPro":{...}};</li>
 * <li>POST money/list {userId, page}: totals and the records, 10 a page, newest first;</li>
 * <li>POST money/withdraw {userId, account, name, amount}: records a withdrawal against the
 * balance; refuses an amount below {@link #MIN_WITHDRAW} or above the balance with a message.
 * Nothing is paid out.</li>
 * <li>GET money/rule: the rules page.</li>
 * </ul>
 */
public final class MoneyServer {
    public static final BigDecimal MIN_WITHDRAW = new BigDecimal("2.00");
    private static final int PAGE_SIZE = 10;

    /** The tasks held, in list order: {id, type ("web" or "app"), title, desc, icon, url, packageName, reward}. */
    public static final List<JSONObject> tasks = new CopyOnWriteArrayList<>();
    /** The users' accounts by user id. */
    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();

    /** One user's money: balance, total earned, the records and the tasks done and rewarded. */
    public static final class Account {
        public BigDecimal balance = BigDecimal.ZERO.setScale(2);
        public BigDecimal total = BigDecimal.ZERO.setScale(2);
        public String alipayAccount = "";
        public String alipayRealName = "";
        public final List<JSONObject> records = new ArrayList<>();
        public final Set<String> stepsDone = new LinkedHashSet<>();
        public final Set<String> rewarded = new LinkedHashSet<>();
    }

    private MoneyServer() {
    }

    /** Adds the money endpoints to LocalServer. */
    public static void install() {
        LocalServer.route("/money/tasks", exchange -> answer(exchange, MoneyServer::taskList));
        LocalServer.route("/money/task/done", exchange -> answer(exchange, MoneyServer::taskDone));
        LocalServer.route("/money/task/reward", exchange -> answer(exchange, MoneyServer::taskReward));
        LocalServer.route("/money/list", exchange -> answer(exchange, MoneyServer::list));
        LocalServer.route("/money/withdraw", exchange -> answer(exchange, MoneyServer::withdraw));
        LocalServer.route("/money/rule", MoneyServer::rulePage);
    }

    public static void reset() {
        tasks.clear();
        accounts.clear();
    }

    /** Adds a task; type "web" is browsed at url, type "app" is the app packageName. */
    public static void addTask(String id, String type, String title, String desc, String url,
                               String packageName, String reward) {
        try {
            tasks.add(new JSONObject().put("id", id).put("type", type).put("title", title)
                    .put("desc", desc).put("icon", "").put("url", url)
                    .put("packageName", packageName).put("reward", reward));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static synchronized Account account(String userId) {
        Account account = accounts.get(userId);
        if (account == null) {
            account = new Account();
            accounts.put(userId, account);
        }
        return account;
    }

    private interface Handler {
        JSONObject handle(JSONObject body) throws JSONException;
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        try {
            JSONObject body = new JSONObject(LocalServer.readBody(exchange));
            if (body.optString("userId").isEmpty()) {
                LocalServer.reply(exchange, result(4001, "not signed in"));
                return;
            }
            JSONObject reply;
            synchronized (MoneyServer.class) {
                reply = handler.handle(body);
            }
            LocalServer.reply(exchange, reply);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private static JSONObject result(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static JSONObject findTask(String id) {
        for (JSONObject task : tasks) {
            if (task.optString("id").equals(id)) {
                return task;
            }
        }
        return null;
    }

    private static JSONObject taskList(JSONObject body) throws JSONException {
        Account account = account(body.getString("userId"));
        int count = body.optInt("count", tasks.size());
        JSONArray list = new JSONArray();
        for (JSONObject task : tasks) {
            if (list.length() < count && !account.rewarded.contains(task.optString("id"))) {
                list.put(task);
            }
        }
        return result(0, "ok").put("list", list);
    }

    private static JSONObject appInfo(JSONObject task, int code, String message) throws JSONException {
        return new JSONObject().put("success", code == 0).put("code", code).put("message", message)
                .put("name", task == null ? "" : task.optString("title"))
                .put("apkName", task == null ? "" : task.optString("packageName"));
    }

    private static JSONObject taskDone(JSONObject body) throws JSONException {
        Account account = account(body.getString("userId"));
        JSONObject task = findTask(body.optString("taskId"));
        if (task == null) {
            return result(404, "no such task").put("downloadAppCj", appInfo(null, 404, "No such task"));
        }
        account.stepsDone.add(task.getString("id"));
        return result(0, "ok").put("downloadAppCj", appInfo(task, 0,
                "Task done: watch the video to get " + task.getString("reward")));
    }

    private static JSONObject taskReward(JSONObject body) throws JSONException {
        Account account = account(body.getString("userId"));
        JSONObject task = findTask(body.optString("taskId"));
        JSONObject info;
        if (task == null) {
            info = appInfo(null, 404, "No such task");
        } else if (account.rewarded.contains(task.getString("id"))) {
            info = appInfo(task, 409, "This reward was already received");
        } else if (!account.stepsDone.contains(task.getString("id"))) {
            info = appInfo(task, 403, "The task was not finished");
        } else {
            BigDecimal reward = new BigDecimal(task.getString("reward")).setScale(2);
            account.rewarded.add(task.getString("id"));
            account.balance = account.balance.add(reward);
            account.total = account.total.add(reward);
            account.records.add(0, new JSONObject().put("title", task.getString("title"))
                    .put("detail", "Task reward").put("amount", reward.doubleValue()).put("isWithdraw", false));
            info = appInfo(task, 0, "You got " + reward.toPlainString());
        }
        return result(info.getInt("code"), info.getString("message")).put("downloadAppCjPro", info);
    }

    private static JSONObject list(JSONObject body) throws JSONException {
        Account account = account(body.getString("userId"));
        int page = Math.max(1, body.optInt("page", 1));
        JSONArray records = new JSONArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < account.records.size() && i < from + PAGE_SIZE; i++) {
            records.put(account.records.get(i));
        }
        return result(0, "ok").put("page", page).put("totalMoney", account.total.doubleValue())
                .put("balance", account.balance.doubleValue()).put("alipayAccount", account.alipayAccount)
                .put("alipayRealName", account.alipayRealName).put("withdrawTips", "")
                .put("withdrawButtonText", "").put("tips", "").put("records", records)
                .put("noMoreData", from + PAGE_SIZE >= account.records.size());
    }

    private static JSONObject withdraw(JSONObject body) throws JSONException {
        Account account = account(body.getString("userId"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(body.optString("amount")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            return result(400, "Enter the amount to withdraw");
        }
        if (body.optString("account").isEmpty() || body.optString("name").isEmpty()) {
            return result(400, "Enter your Alipay account and real name");
        }
        if (amount.compareTo(MIN_WITHDRAW) < 0) {
            return result(401, "The least you can withdraw is " + MIN_WITHDRAW.toPlainString());
        }
        if (amount.compareTo(account.balance) > 0) {
            return result(402, "The amount is more than your balance of " + account.balance.toPlainString());
        }
        account.balance = account.balance.subtract(amount);
        account.alipayAccount = body.optString("account");
        account.alipayRealName = body.optString("name");
        account.records.add(0, new JSONObject().put("title", "Alipay withdrawal")
                .put("detail", "Requested to " + account.alipayAccount).put("amount", amount.doubleValue())
                .put("isWithdraw", true));
        return result(0, "Withdrawal of " + amount.toPlainString() + " requested");
    }

    private static void rulePage(HttpExchange exchange) throws IOException {
        byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Rules</title></head><body>"
                + "<h1>Red-envelope party rules</h1><ol><li>Each task gives its red envelope once.</li>"
                + "<li>Browse tasks count after 10 s on the page; app tasks after the app is opened.</li>"
                + "<li>The red envelope comes after its video.</li><li>Withdrawals to Alipay start at "
                + MIN_WITHDRAW.toPlainString() + " and cannot exceed the balance.</li></ol></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
