package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A report run on the engine's thread: sends the device header and the waiting events to the
 * server, then schedules itself again, after nextInterval() when the report got through or after
 * a retry delay when it did not.
 */
public abstract class BaseWorker {
    public final Context context;
    public final LogEngine engine;
    public final ConfigStore config;
    public final WorkerHost host;
    public int failures;

    public BaseWorker(Context context, LogEngine engine, ConfigStore config) {
        this.context = context;
        this.engine = engine;
        this.config = config;
        // One host per worker; it is what the engine schedules and runs.
        this.host = new WorkerHost(this);
    }

    /** The delay before the next run after a report got through; Long.MAX_VALUE: no further run. */
    public abstract long nextInterval();

    public void perform() {
        long delay;
        if (doWork()) {
            // Success resets the count, so the next failure starts again from the first retry
            // delay.
            failures = 0;
            delay = nextInterval();
        } else {
            failures++;
            // The delay comes from the config and depends on the count, e.g. 3 after three
            // failures in a row.
            delay = config.getRetryDelay(failures);
        }
        // Long.MAX_VALUE from either delay ends the runs.
        if (delay != Long.MAX_VALUE) {
            engine.schedule(host, delay);
        }
    }

    /** Sends one report; the events go back to the store when it fails. */
    public boolean doWork() {
        JSONObject header = AppGlobals.sessionHelper.buildHeader();
        if (header == null) {
            // A header that is not ready counts as a failure and is retried.
            return false;
        }
        List<JSONObject> events = AppGlobals.sessionStore.takeAll();
        try {
            JSONObject body = new JSONObject();
            body.put("header", header);
            body.put("events", new JSONArray(events));
            if (AppGlobals.getInstance().send(config.getReportUrl(), body)) {
                return true;
            }
        } catch (Exception e) {
            Logger.logException("ReportWorker", e);
        }
        // The events go back on any failure, so the next run sends them again.
        AppGlobals.sessionStore.restore(events);
        return false;
    }
}
