package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a listener that another process tells that an event happened.
 */
public interface RemoteEventListener extends IInterface {

    void notifyEvent() throws RemoteException;

    /** The listener side; asInterface gives the local object or a proxy to a remote one. */
    abstract class Stub extends Binder implements RemoteEventListener {
        public static final String DESCRIPTOR = "unnamed.RemoteEventListener";
        /**
         * Both sides must use the same code; it is the only one handled here.
         */
        static final int TRANSACTION_NOTIFY_EVENT = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object so queryLocalInterface finds it in-process and asInterface
            // skips the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Same process: calls go straight to the object, with no parceling.
            if (local instanceof RemoteEventListener) {
                return (RemoteEventListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_NOTIFY_EVENT) {
                // Rejects a parcel written for another interface before the call runs.
                data.enforceInterface(DESCRIPTOR);
                notifyEvent();
                // Tells the proxy's readException that the call ended without an exception.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** The caller side in another process. */
        public static class Proxy implements RemoteEventListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyEvent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: it waits for the listener to return.
                    remote.transact(TRANSACTION_NOTIFY_EVENT, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
