/*
 * Binder interface with two calls: read fills a caller's byte buffer and returns an int, and
 * hasMore returns a flag. asInterface hands back the local object when the binder lives in this
 * process. Otherwise it returns a proxy that marshals each call into a Parcel transaction, under a
 * descriptor and transaction codes that the remote stub must match.
 */
package unnamed;

import android.os.RemoteException;

public interface BodyHandler
        extends android.os.IInterface {

    public static abstract class BodyHandlerStub extends android.os.Binder
            implements BodyHandler {

        /**
         * A null binder gives null. queryLocalInterface gives a result only for a same-process
         * Binder registered under this descriptor.
         */
        public static BodyHandler asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin =
                    obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof BodyHandler))) {
                return ((BodyHandler) iin);
            }
            return new BodyHandler.BodyHandlerStub.BodyHandlerProxy(obj);
        }

        public static class BodyHandlerProxy implements BodyHandler {
            public android.os.IBinder remote;

            public BodyHandlerProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public int read(byte[] buffer) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int result = 0;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray writes the length and then the bytes, so the remote side sees
                    // the buffer size.
                    data.writeByteArray(buffer);

                    remote.transact(TRANSACTION_read, data, reply, 0);

                    // readException must come first: it rethrows any exception the remote side
                    // wrote in place of a result.
                    reply.readException();

                    // The reply holds the int result and then the filled array, and must be read
                    // in that order. readByteArray copies into the same buffer and throws if the
                    // returned length differs.
                    result = reply.readInt();

                    reply.readByteArray(buffer);
                } finally {
                    // Both parcels are recycled in finally, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean hasMore() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    this.remote.transact(TRANSACTION_hasMore, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int, and any nonzero value means true.
                    int i = _reply.readInt();
                    _result = i != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        private static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableBodyHandler";

        /**
         * read is FIRST_CALL_TRANSACTION + 0 and hasMore is + 1. Renumbering them breaks calls to
         * a remote stub built with the old codes.
         */
        static final int TRANSACTION_read = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_hasMore = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public abstract int read(byte[] subBuffer) throws RemoteException;

    public abstract boolean hasMore() throws RemoteException;
}
