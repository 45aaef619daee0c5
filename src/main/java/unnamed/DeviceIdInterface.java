/*
 * Binder interface for reading a device ID string under the descriptor
 * com.zui.deviceidservice.IDeviceidInterface. Stub.asInterface returns null for a null binder. It
 * returns the binder's local object when that object implements this interface, and otherwise
 * wraps the binder in a Proxy that marshals getDeviceId across processes.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    String getDeviceId() throws RemoteException;

    abstract class Stub extends Binder implements DeviceIdInterface {
        public static DeviceIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                return localInterface != null && localInterface instanceof DeviceIdInterface
                        ? (DeviceIdInterface) localInterface : new Stub.Proxy(binder);
            }
        }

        public static class Proxy implements DeviceIdInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getDeviceId() throws RemoteException {
                String result = "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 1 with flags 0 is a blocking call. readException rethrows
                    // any exception the remote side wrote before the string is read.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
