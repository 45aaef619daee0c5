package unnamed;

import android.content.Context;

/**
 * Receives the push messages AdUtils.parseIntent finds in an intent from the MCS service.
 */
public interface PushMessageCallback {
    /**
     * content is the message text; PushMessageService ignores null or empty content.
     */
    void onMessage(Context context, int type, String content);
}
