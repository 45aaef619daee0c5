package unnamed;

import android.os.RemoteException;

/**
 * An event from another process as plain values: the prefs file and the key it is about.
 */
public final class RemoteEventWrapper {
    public final String name;
    public final String key;

    /**
     * Reads both values now, so later use needs no further remote call.
     */
    public RemoteEventWrapper(IRemoteEvent event) throws RemoteException {
        this.name = event.getName();
        this.key = event.getKey();
    }
}
