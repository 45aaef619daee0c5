package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls an MSA id service in another process.
 */
public class MsaIdProxy implements MsaIdInterface {
    public final IBinder remote;

    public MsaIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getOAID() throws RemoteException {
        return readString(remote, DESCRIPTOR);
    }

    /** Calls the id service's first method, which answers one string (the OAID). */
    public static String readString(IBinder remote, String descriptor) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows a remote failure before the string is read; reading first would misparse
            // the reply.
            reply.readException();
            return reply.readString();
        } finally {
            // Parcels come from a shared pool and go back even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }
}
