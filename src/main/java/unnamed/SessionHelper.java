package unnamed;

import android.content.Context;

import com.talrobex.battery.application.BatteryApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One launch of the app as the reports see it: records the launch event and builds the header
 * that names the app and the device (its ids from the collectors).
 */
public class SessionHelper {
    public final Context context;
    public final ReportPayload payload;
    public final String sessionId;
    public final List<BaseInfoProvider> collectors = new ArrayList<>();
    public final JSONObject header = new JSONObject();

    public SessionHelper(Context context, ReportPayload payload) {
        this.context = context;
        this.payload = payload;
        // One random id per instance, shared by the launch event and every header built here.
        this.sessionId = UUID.randomUUID().toString();
        ReportClient client = AppGlobals.getInstance();
        // Order matters: buildHeader asks the collectors in this order and stops at the first
        // required one that has no answer.
        collectors.add(new OpenUdidProvider(context));
        collectors.add(new MacInfoCollector(context, client.engine));
        collectors.add(new SimRegionCollector(context));
        collectors.add(new OaidCollector(context));
        try {
            JSONObject launch = new JSONObject();
            launch.put("event", "launch");
            launch.put("session_id", sessionId);
            // The launch event carries the app's start time, not the time this helper was built.
            launch.put("time", AppGlobals.startTime);
            AppGlobals.sessionStore.add(launch);
        } catch (JSONException e) {
            Logger.logException("SessionHelper", e);
        }
    }

    /**
     * Fills the header; a collector runs until it has answered once, or every time when it
     * repeats. Null while a required collector has no answer yet, and while the user has not
     * accepted the privacy terms: no device id leaves the device before that.
     */
    public synchronized JSONObject buildHeader() {
        if (BatteryApplication.isRestrictedMode()) {
            return null;
        }
        try {
            header.put("package", payload.packageName);
            header.put("app_version", payload.versionName);
            header.put("channel", payload.channel);
            header.put("session_id", sessionId);
            for (BaseInfoProvider collector : collectors) {
                // A collector that answered once is skipped unless it repeats. A collector that
                // failed is tried again on the next call.
                if (!collector.loaded || collector.repeat) {
                    collector.loaded = collector.collect(header);
                }
                if (collector.required && !collector.loaded) {
                    // Fields written so far stay in the shared header and are reused on the next
                    // call.
                    return null;
                }
            }
            // A copy, so later collector runs cannot change a header already handed out.
            return new JSONObject(header.toString());
        } catch (JSONException e) {
            Logger.logException("SessionHelper", e);
            return null;
        }
    }
}
