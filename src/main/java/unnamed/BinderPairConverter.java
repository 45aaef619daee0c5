/*
 * Adapts InstallService objects for IPC: fromBinder wraps a binder as an InstallService proxy, and
 * toPair turns a service into a Pair of its name and enabled flag.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Pair;

public final class BinderPairConverter implements IpcConverters.PairConverter {

    @Override
    public Object toPair(Object t) throws RemoteException {
        InstallService client = (InstallService) t;
        if (client != null) {
            String name = client.getName();
            Boolean enabled = client.getEnabled();
            return Pair.create(name, enabled);
        }
        // A null service yields null instead of a pair.
        return null;
    }

    @Override
    public Object fromBinder(IBinder binder) {
        return InstallService.Proxy.asInterface(binder);
    }
}
