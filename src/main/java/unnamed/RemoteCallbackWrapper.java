/*
 * Binder stub that passes each remote event to a LocalCallbackImpl and returns its result. The
 * event is wrapped in a RemoteEventWrapper, or passed as null when the event is null.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallbackWrapper extends IRemoteCallback.Stub {
    public final LocalCallback callback;

    public RemoteCallbackWrapper(LocalCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onEvent(IRemoteEvent event) throws RemoteException {
        return ((LocalCallbackImpl) callback).handle(event == null ? null : new RemoteEventWrapper(event));
    }
}
