/*
 * Receives a binder event call and forwards it to the local listener's onEvent on the thread that
 * delivers the call.
 */
package unnamed;

import android.os.RemoteException;

public final class ProxyCallback extends RemoteEventListener.Stub {
      public final LocalEventListener target;

        public ProxyCallback(LocalEventListener callback) {
            target = callback;
        }

        @Override
        public void notifyEvent() throws RemoteException {
            this.target.onEvent();
        }
    }
