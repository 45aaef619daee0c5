package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a data callback in another process: takes data as JSON text and gives back
 * a result string and result ids.
 */
public interface IRemoteDataCallback extends IInterface {

    void sendData(String json) throws RemoteException;

    String getResultString() throws RemoteException;

    int[] getResultIds() throws RemoteException;

    /** The callback side; asInterface gives the local object or a proxy to a remote one. */
    abstract class Stub extends Binder implements IRemoteDataCallback {
        public static final String DESCRIPTOR = "unnamed.IRemoteDataCallback";
        /**
         * Codes follow the order of the methods; the stub and the proxy must agree on each one.
         */
        static final int TRANSACTION_SEND_DATA = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_GET_RESULT_STRING = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_GET_RESULT_IDS = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteDataCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteDataCallback) {
                return (IRemoteDataCallback) local;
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
                case TRANSACTION_SEND_DATA:
                    // Each case checks the token first, so a parcel meant for another interface is
                    // rejected.
                    data.enforceInterface(DESCRIPTOR);
                    // A null json crosses as null, so sendData must accept it.
                    sendData(data.readString());
                    // sendData returns nothing, so the reply holds only the no-exception marker.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_GET_RESULT_STRING:
                    data.enforceInterface(DESCRIPTOR);
                    String result = getResultString();
                    reply.writeNoException();
                    // Written after the marker; the proxy reads it in the same order.
                    reply.writeString(result);
                    return true;
                case TRANSACTION_GET_RESULT_IDS:
                    data.enforceInterface(DESCRIPTOR);
                    int[] ids = getResultIds();
                    reply.writeNoException();
                    // A null array crosses as null and arrives as null on the other side.
                    reply.writeIntArray(ids);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The caller side in another process. */
        public static class Proxy implements IRemoteDataCallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendData(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    // Flags 0 make the call wait, so the reply is filled when transact returns.
                    remote.transact(TRANSACTION_SEND_DATA, data, reply, 0);
                    // Rethrows here an exception raised by the remote sendData.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getResultString() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_RESULT_STRING, data, reply, 0);
                    reply.readException();
                    // May be null when the remote side returned null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int[] getResultIds() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_RESULT_IDS, data, reply, 0);
                    reply.readException();
                    // Builds a new array from the reply, or null when a null array was sent.
                    return reply.createIntArray();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
