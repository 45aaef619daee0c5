// Stand-in for the Lenovo/Motorola (ZUI) device id service: answers the device's OAID (one made up per run) to the app's binder call.
package com.zui.deviceidservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class DeviceidService extends Service {
    public static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
    public static final String OAID = UUID.randomUUID().toString();

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != FIRST_CALL_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(OAID);
                return true;
            }
        };
    }
}
