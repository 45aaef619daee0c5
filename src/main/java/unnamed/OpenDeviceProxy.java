package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Calls Huawei's identifier service in its own process.
 */
public class OpenDeviceProxy implements OpenDeviceIdentifier {
    public final IBinder remote;

    public OpenDeviceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getOaid() throws RemoteException {
        // Same one-string call as the MSA proxy, with this service's token.
        return MsaIdProxy.readString(remote, DESCRIPTOR);
    }
}
