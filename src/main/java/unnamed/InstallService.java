package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a registered client: its name and whether it is enabled.
 */
public interface InstallService extends IInterface {

    String getName() throws RemoteException;

    Boolean getEnabled() throws RemoteException;

    /** The client side that owns the values. */
    abstract class Stub extends Binder implements InstallService {
        /**
         * Both sides write or check this token on every call.
         */
        public static final String DESCRIPTOR = "unnamed.InstallService";
        static final int TRANSACTION_GET_NAME = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_GET_ENABLED = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_GET_NAME:
                    data.enforceInterface(DESCRIPTOR);
                    String name = getName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                case TRANSACTION_GET_ENABLED:
                    data.enforceInterface(DESCRIPTOR);
                    // May be null.
                    Boolean enabled = getEnabled();
                    reply.writeNoException();
                    // A null Boolean crosses as 0, so the caller reads false.
                    reply.writeInt(enabled != null && enabled ? 1 : 0);
                    return true;
                default:
                    // Unknown codes go to the Binder default.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /** The caller side; asInterface gives the local object or a proxy to a remote one. */
    class Proxy implements InstallService {
        public final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        /**
         * Gives the local Stub when the binder is in this process, a new proxy otherwise, and null
         * for null.
         */
        public static InstallService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(Stub.DESCRIPTOR);
            if (local instanceof InstallService) {
                return (InstallService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getName() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                // Flags 0 make the call wait for the reply.
                remote.transact(Stub.TRANSACTION_GET_NAME, data, reply, 0);
                reply.readException();
                // Null when the client returned a null name.
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public Boolean getEnabled() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_GET_ENABLED, data, reply, 0);
                reply.readException();
                // Always true or false on this side, never null, though the type is Boolean.
                return reply.readInt() != 0;
            } finally {
                // Both parcels are recycled even when the call throws.
                reply.recycle();
                data.recycle();
            }
        }
    }
}
