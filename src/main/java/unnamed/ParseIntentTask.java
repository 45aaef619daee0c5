package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Reads one intent from the MCS service off the main thread: the answer to the register command
 * goes to the register callback, any other message to the message callback.
 */
public class ParseIntentTask implements Runnable {
    public final Context context;
    public final Intent intent;
    public final PushMessageCallback callback;

    public ParseIntentTask(Context context, Intent intent, PushMessageCallback callback) {
        this.context = context;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A missing type reads as 0, and a missing code as -1.
        int type = intent.getIntExtra("type", 0);
        String content = intent.getStringExtra("content");
        PushLog.d("parseIntent type:" + type);
        if (type == 12289) {
            // The register answer goes to the service's stored callback, not this one; with none
            // stored it is dropped.
            RegisterCallback registerCallback = PushService.Holder.INSTANCE.callback;
            if (registerCallback != null) {
                registerCallback.onRegister(intent.getIntExtra("code", -1), content);
            }
            return;
        }
        callback.onMessage(context, type, content);
    }
}
