/*
 * Adds the MAC address from AppLog's sensitive-info provider to the JSON under "mc". It does this
 * only when AppLog has an init config and the address is non-empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MacInfoCollector extends BaseInfoProvider {

  public final Context context;

  public MacInfoCollector(Context context, LogEngine engine) {
    super(true, false);
    this.context = context;
  }

  @Override
  public boolean collect(JSONObject json) throws JSONException {
    String mac = "";
    if(AppLog.getInitConfig() != null) {
      mac = AppLog.getInitConfig().getSensitiveInfoProvider().getMac();
    }
    if (!TextUtils.isEmpty(mac)) {
      json.put("mc", mac);
    }
    // Returns true whether or not a value was added.
    return true;
  }
}
