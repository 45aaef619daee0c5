package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * The core service's binder registry: a shared binder by its name, or null.
 */
public interface ServiceManager {
    IBinder getService(String name) throws RemoteException;
}
