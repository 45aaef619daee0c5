/*
 * Turns the bound open-device identifier service's binder into an OpenDeviceIdentifier, stores it
 * in the shared holder and releases the holder's latch. Disconnection clears the stored reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 连接器
 */
public final class OpenDeviceServiceConnection implements ServiceConnection {

    public OpenDeviceHolder holder;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            OpenDeviceIdentifier identifier;
            // A null binder stores null but still counts down the latch.
            if (service == null) {
                identifier = null;
            } else {
                // An in-process OpenDeviceIdentifierStub is used directly. Otherwise, calls go
                // through an OpenDeviceProxy wrapping the binder.
                IInterface local = service.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                identifier = local != null && local instanceof OpenDeviceIdentifierStub
                        ? (OpenDeviceIdentifier) local : new OpenDeviceProxy(service);
            }
            holder.service = identifier;
            if (holder.latch != null) {
                holder.latch.countDown();
            }
        } catch (Throwable e) {
        }
    }

    public OpenDeviceServiceConnection(OpenDeviceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        holder.service = null;
    }
}
