package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a callback that another process hands an event to; it answers whether it
 * handled the event.
 */
public interface IRemoteCallback extends IInterface {

    boolean onEvent(IRemoteEvent event) throws RemoteException;

    /** The callback side; asInterface gives the local object or a proxy to a remote one. */
    abstract class Stub extends Binder implements IRemoteCallback {
        public static final String DESCRIPTOR = "unnamed.IRemoteCallback";
        /**
         * The only call this interface has; any other code falls through to the Binder default.
         */
        static final int TRANSACTION_ON_EVENT = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteCallback) {
                return (IRemoteCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_EVENT) {
                // Rejects a parcel written for another interface before anything is read from it.
                data.enforceInterface(DESCRIPTOR);
                // The event arrives as a binder; a null binder gives a null event, so onEvent must
                // accept null.
                boolean handled = onEvent(IRemoteEvent.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                // The boolean crosses as an int, 1 for handled and 0 otherwise; the proxy reads
                // any nonzero value as true.
                reply.writeInt(handled ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** The caller side in another process; the event goes across as its binder. */
        public static class Proxy implements IRemoteCallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean onEvent(IRemoteEvent event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null event is written as a null binder and arrives as null.
                    data.writeStrongBinder(event == null ? null : event.asBinder());
                    remote.transact(TRANSACTION_ON_EVENT, data, reply, 0);
                    // Rethrows here an exception that the callback wrote into the reply.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
