package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of Huawei's open device identifier service: the OAID.
 */
public interface OpenDeviceIdentifier extends IInterface {
    /**
     * Sent as the interface token; it has to match the service's own.
     */
    String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    String getOaid() throws RemoteException;
}
