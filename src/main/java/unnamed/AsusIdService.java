package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of ASUS's supplementary device id service (the OAID).
 */
public interface AsusIdService extends IInterface {
    String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";

    String getId() throws RemoteException;

    abstract class Stub {
        public static AsusIdService asInterface(IBinder binder) {
            // A null binder gives null rather than a proxy.
            if (binder == null) {
                return null;
            }
            // A binder in this process is used directly; otherwise calls go through the Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AsusIdService ? (AsusIdService) local : new Proxy(binder);
        }
    }

    class Proxy implements AsusIdService {
        public final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getId() throws RemoteException {
            // Each call crosses the binder and may throw RemoteException.
            return MsaIdProxy.readString(remote, DESCRIPTOR);
        }
    }
}
