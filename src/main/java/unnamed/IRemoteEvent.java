package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of an event handed to another process: the prefs file and the key it is about.
 */
public interface IRemoteEvent extends IInterface {

    String getName() throws RemoteException;

    String getKey() throws RemoteException;

    /** The side that made the event; asInterface gives the local object or a proxy to it. */
    abstract class Stub extends Binder implements IRemoteEvent {
        public static final String DESCRIPTOR = "unnamed.IRemoteEvent";
        static final int TRANSACTION_GET_NAME = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Codes follow the order of getName and getKey; the proxy's readString passes them through
         * unchanged.
         */
        static final int TRANSACTION_GET_KEY = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteEvent asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteEvent) {
                return (IRemoteEvent) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_GET_NAME:
                    // Only the interface token is in data, since neither getter takes an argument.
                    data.enforceInterface(DESCRIPTOR);
                    String name = getName();
                    reply.writeNoException();
                    // A null name crosses as null.
                    reply.writeString(name);
                    return true;
                case TRANSACTION_GET_KEY:
                    data.enforceInterface(DESCRIPTOR);
                    String key = getKey();
                    reply.writeNoException();
                    reply.writeString(key);
                    return true;
                default:
                    // Unknown codes go to the Binder default, which handles system codes and fails
                    // the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The receiving side in another process. */
        public static class Proxy implements IRemoteEvent {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getName() throws RemoteException {
                return readString(TRANSACTION_GET_NAME);
            }

            @Override
            public String getKey() throws RemoteException {
                return readString(TRANSACTION_GET_KEY);
            }

            /**
             * Shared by both getters; the code chooses which value the stub sends back.
             */
            public String readString(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call wait for the reply.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // Null when the event side returned null.
                    return reply.readString();
                } finally {
                    // Both parcels are recycled even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
