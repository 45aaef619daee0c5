package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The power-state process's binder ("_power_state"): told when power saving has run, so it can
 * estimate the remaining time again.
 */
public interface PowerStateService extends IInterface {

    void notifyOptimized() throws RemoteException;

    /** The service side; asInterface gives the local object or a proxy to a remote one. */
    abstract class Stub extends Binder implements PowerStateService {
        /**
         * The proxy writes this token and onTransact checks it, so both processes must use exactly
         * this string or every call fails.
         */
        public static final String DESCRIPTOR = "com.talrobex.battery.IPowerStateService";
        /**
         * The code is shared by both processes; changing it breaks calls from a process built with
         * the old value.
         */
        static final int TRANSACTION_NOTIFY_OPTIMIZED = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it in the same
            // process and the proxy is skipped.
            attachInterface(this, DESCRIPTOR);
        }

        public static PowerStateService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process this is the stub itself, so calls are direct and no parcel is
            // used.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PowerStateService) {
                return (PowerStateService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_NOTIFY_OPTIMIZED) {
                // Throws SecurityException when the caller's token is not DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                notifyOptimized();
                // Tells the proxy's readException that the call went through.
                reply.writeNoException();
                return true;
            }
            // Other codes, including the system's interface and dump transactions, are left to
            // Binder.
            return super.onTransact(code, data, reply, flags);
        }

        /** The client side in another process. */
        public static class Proxy implements PowerStateService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyOptimized() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: it blocks until the other process has run
                    // notifyOptimized.
                    remote.transact(TRANSACTION_NOTIFY_OPTIMIZED, data, reply, 0);
                    // Rethrows an exception the other side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and go back here, even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
