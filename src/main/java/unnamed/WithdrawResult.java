package unnamed;

import org.json.JSONObject;

/**
 * The server's answer to a withdrawal request: code 0 means it was recorded; the message tells
 * the user either way.
 */
public class WithdrawResult {
    /**
     * -1 until parsed, so a null answer or a missing code is never success.
     */
    public int code = -1;
    public String message = "";

    public static WithdrawResult parse(JSONObject json) {
        WithdrawResult result = new WithdrawResult();
        if (json != null) {
            result.code = json.optInt("code", -1);
            // optString gives "" when absent, which WithdrawTask replaces with network_error.
            result.message = json.optString("message");
        }
        return result;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
