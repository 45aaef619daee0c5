package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Converters for values that cross between the app's processes.
 */
public final class IpcConverters {

    /** Turns a binder interface into a plain Pair of its values, and a binder into the interface. */
    public interface PairConverter {
        Object toPair(Object t) throws RemoteException;

        Object fromBinder(IBinder binder);
    }

    /**
     * No instances; the class only holds the converter type.
     */
    private IpcConverters() {
    }
}
