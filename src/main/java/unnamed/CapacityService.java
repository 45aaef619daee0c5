package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the capacity service: keeps the measured discharge rate (ms per percent)
 * and when it was last updated, shared between the app's processes.
 */
public interface CapacityService extends IInterface {

    long getDischargeRate() throws RemoteException;

    void setDischargeRate(long rate) throws RemoteException;

    void setLastUpdateTime(long time) throws RemoteException;

    /** The service side; asInterface gives the local object or a proxy to a remote one. */
    abstract class Stub extends Binder implements CapacityService {
        /**
         * Written by the proxy and checked by the stub, so it must be the same in every process.
         */
        public static final String DESCRIPTOR = "com.qihoo360.mobilesafe.opti.powerctl.util.ICapacityImpl";
        /**
         * The codes form the wire protocol: Stub and Proxy must agree on each number.
         */
        static final int TRANSACTION_GET_RATE = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_SET_RATE = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_SET_TIME = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Lets queryLocalInterface find this object, so callers in the same process skip
            // parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static CapacityService asInterface(IBinder binder) {
            // No binder, such as a service not yet registered, gives no interface.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the object itself is used; otherwise calls go through a proxy.
            if (local instanceof CapacityService) {
                return (CapacityService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_GET_RATE:
                    // The token is checked before any argument is read; a mismatch throws.
                    data.enforceInterface(DESCRIPTOR);
                    long rate = getDischargeRate();
                    // The proxy reads the exception header before the value, so this order must
                    // hold.
                    reply.writeNoException();
                    reply.writeLong(rate);
                    return true;
                case TRANSACTION_SET_RATE:
                    data.enforceInterface(DESCRIPTOR);
                    setDischargeRate(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_SET_TIME:
                    data.enforceInterface(DESCRIPTOR);
                    setLastUpdateTime(data.readLong());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder, which handles the system ones and returns false
                    // for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Calls a capacity service in another process. */
        static class Proxy implements CapacityService {
            public final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public long getDischargeRate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The parcels are recycled even when transact or readException throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_RATE, data, reply, 0);
                    // Rethrows, in this process, an exception the service reported.
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDischargeRate(long rate) throws RemoteException {
                call(TRANSACTION_SET_RATE, rate);
            }

            @Override
            public void setLastUpdateTime(long time) throws RemoteException {
                call(TRANSACTION_SET_TIME, time);
            }

            /**
             * Both setters send the token and one long, and read no value back.
             */
            private void call(int code, long value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(value);
                    // Flags 0 make the call wait for the service to finish.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
