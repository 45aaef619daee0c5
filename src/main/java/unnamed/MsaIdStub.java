/*
 * Binder base for MsaIdInterface whose asInterface turns a raw binder into an object callers can
 * use.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class MsaIdStub extends Binder implements MsaIdInterface {
    /**
     * Returns null for a null binder; a same-process object registered under the descriptor string
     * and implementing MsaIdInterface is returned directly, otherwise calls go through an
     * MsaIdProxy wrapper.
     */
    public static MsaIdInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof MsaIdInterface)) {
            return new MsaIdProxy(iBinder);
        }
        return (MsaIdInterface) queryLocalInterface;
    }
}
