package unnamed;

import android.os.RemoteException;

/**
 * The app's power manager: told when power saving has run.
 */
public interface IPowerManager {
    /**
     * Callers must handle RemoteException from this call.
     */
    void setOptimized(boolean optimized) throws RemoteException;
}
