/*
 * Handler that forwards each message to a listener it holds only weakly, so the handler does not
 * keep the listener reachable. Once the listener is collected, messages are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public final WeakReference<MessageListener> mReference;

    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.mReference = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = mReference.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
