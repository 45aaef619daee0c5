package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the device's advertising id (OAID) under "oaid", read from the id service of the phone's
 * maker: Huawei/Honor, Lenovo/Motorola (ZUI), ASUS, else the MSA service.
 */
public class OaidCollector extends BaseInfoProvider {
    public final Context context;

    public OaidCollector(Context context) {
        super(false, false);
        this.context = context;
    }

    @Override
    public boolean collect(JSONObject json) throws JSONException {
        // Locale.US keeps the uppercasing stable under any device language; a null maker falls
        // through to the MSA service.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.US);
        String oaid;
        if (maker.equals("HUAWEI") || maker.equals("HONOR")) {
            oaid = new OpenDeviceHolder().getOaid(context);
        } else if (maker.equals("LENOVO") || maker.equals("MOTOROLA")) {
            oaid = new IdentifierHolder().getOaid(context);
        } else if (maker.equals("ASUS")) {
            oaid = new SupplementaryDidProvider().getId(context);
        } else {
            oaid = new MsaIdProvider().getId(context);
        }
        LogEngine.putIfValid(json, "oaid", oaid);
        // True only for a non-empty id.
        return oaid != null && !oaid.isEmpty();
    }
}
