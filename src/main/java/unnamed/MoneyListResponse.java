package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the user's money: totals, Alipay details, tips and the page's records.
 */
public class MoneyListResponse {
    public int page;
    public double totalMoney;
    public double balance;
    public String alipayAccount;
    public String alipayRealName;
    public String withdrawTips;
    public String withdrawButtonText;
    public String tips;
    public List<MoneyRecord> records = new ArrayList<>();
    public boolean noMoreData;

    /** Null unless the server answered code 0. */
    public static MoneyListResponse parse(JSONObject json) {
        // A missing code reads as -1, so an answer without one fails too.
        if (json == null || json.optInt("code", -1) != 0) {
            return null;
        }
        MoneyListResponse response = new MoneyListResponse();
        // Absent fields fall back: page 1, amounts 0, texts the empty string from optString,
        // noMoreData false.
        response.page = json.optInt("page", 1);
        response.totalMoney = json.optDouble("totalMoney", 0);
        response.balance = json.optDouble("balance", 0);
        response.alipayAccount = json.optString("alipayAccount");
        response.alipayRealName = json.optString("alipayRealName");
        response.withdrawTips = json.optString("withdrawTips");
        response.withdrawButtonText = json.optString("withdrawButtonText");
        response.tips = json.optString("tips");
        response.noMoreData = json.optBoolean("noMoreData");
        JSONArray array = json.optJSONArray("records");
        // No records array leaves the list empty; entries that are not objects are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                MoneyRecord record = new MoneyRecord();
                record.title = item.optString("title");
                record.detail = item.optString("detail");
                record.amount = item.optDouble("amount", 0);
                record.isWithdraw = item.optBoolean("isWithdraw");
                response.records.add(record);
            }
        }
        return response;
    }
}
