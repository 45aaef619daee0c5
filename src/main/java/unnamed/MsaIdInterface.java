package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the MSA (mobile security alliance) id service: the OAID.
 */
public interface MsaIdInterface extends IInterface {
    /**
     * Sent as the binder interface token; it has to match the service's own.
     */
    String DESCRIPTOR = "com.bun.lib.MsaIdInterface";

    String getOAID() throws RemoteException;
}
