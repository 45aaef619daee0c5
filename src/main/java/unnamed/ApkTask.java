package unnamed;

import com.ak.torch.core.ad.TorchNativeAd;

/**
 * Receiving the red envelope of the task being done: the callback asks the server (on a
 * background thread, through {@link RedEnvelopeRetriever}) and is told the outcome. The current
 * task and its 360 ad are kept statically, as they do not travel in the task page's intent.
 */
public class ApkTask {
    /** The 360 ad of the task being opened, if it is one. */
    public static TorchNativeAd nativeAd;
    /** The task being done. */
    public static PartAdItem entry;

    public interface Callback {
        /** Asks the server for the red envelope; runs on a background thread. */
        AppInfo retrieve();

        void onRetrieveFailed(int code);

        void showMessage(String message);
    }

    /** The task's app (name and package file name). */
    public AppInfo app;
    public Callback callback;

    /** Runs the retrieval on a background thread. */
    public void start() {
        // Each call starts a new thread, so calling start twice runs two retrievals.
        new Thread(new RedEnvelopeRetriever(this), "red-envelope").start();
    }

    /**
     * A refusal by a reachable server is final and the pending entry goes; without a network the
     * entry stays for a later try.
     */
    public boolean shouldClear() {
        // Only the network state decides here; the server's answer is not looked at.
        return SystemUtils.isNetworkAvailable();
    }

    public static void onRetrieveSuccess(ApkTask owner, AppInfo rsp) {
        if (entry != null) {
            // The pending entry is removed by its key only on success.
            RedEnvelopeCache.getInstance().remove(entry.getKey());
        }
        if (owner.callback != null) {
            // rsp is read with no null check; with no callback no message is shown.
            owner.callback.showMessage(rsp.getMessage());
        }
    }
}
