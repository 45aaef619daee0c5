/*
 * Writes the SIM country ISO code from TelephonyManager into the JSON under "sim_region" through
 * LogEngine.putIfValid, and always returns true.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SimRegionCollector extends BaseInfoProvider {

  public final Context context;

  public SimRegionCollector(Context context) {
    super(true, false);
    this.context =  context;
  }

  @Override
  public boolean collect(JSONObject json) throws JSONException {
    // The context is expected to give back a TelephonyManager here; its result is used without a
    // null check.
    TelephonyManager tm = (TelephonyManager)
            context.getSystemService(Context.TELEPHONY_SERVICE);
    LogEngine.putIfValid(json, "sim_region", tm.getSimCountryIso());
    return true;
  }
}
