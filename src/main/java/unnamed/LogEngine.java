package unnamed;

import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event reporting's own thread: runs each scheduled worker there, one at a time.
 */
public class LogEngine implements WeakHandler.MessageListener {
    public static final int MSG_RUN_WORKER = 1;

    public final HandlerThread thread;
    public final WeakHandler handler;

    public LogEngine() {
        thread = new HandlerThread("report_engine");
        // The reports never keep the process alive on their own.
        thread.setDaemon(true);
        thread.start();
        // The handler uses this thread's looper, so onMessage runs on report_engine, one message
        // at a time.
        handler = new WeakHandler(thread.getLooper(), this);
    }

    /** Runs the host's worker on the engine's thread after delayMillis. */
    public void schedule(WorkerHost host, long delayMillis) {
        // The host travels in msg.obj, and onMessage casts it back.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_RUN_WORKER, host), delayMillis);
    }

    @Override
    public void onMessage(Message msg) {
        // Messages with any other code are ignored.
        if (msg.what == MSG_RUN_WORKER) {
            new SilentRunnable((WorkerHost) msg.obj).run();
        }
    }

    /** Puts the value under the key unless it is empty. */
    public static void putIfValid(JSONObject json, String key, String value) throws JSONException {
        // TextUtils.isEmpty treats null and "" alike, so neither is written and the key stays
        // absent.
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
