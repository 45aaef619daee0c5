package unnamed;

import com.umeng.message.UTrack;

/**
 * Logs whether binding the mid alias to the push device worked.
 */
public class SetMidAlias implements UTrack.ICallBack {
    @Override
    public void onMessage(boolean isSuccess, String message) {
        // Only logs; a failed bind is not retried here.
        Logger.log("UmengPush", "add alias " + (isSuccess ? "success: " : "failure: ") + message);
    }
}
