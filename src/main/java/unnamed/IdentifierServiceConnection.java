/*
 * Receives the bound identifier service, stores its interface in the shared holder and counts down
 * the holder's latch so a thread waiting on it can go on. Disconnection clears the stored
 * interface.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 连接器
 */
public final class IdentifierServiceConnection implements ServiceConnection {

    public IdentifierHolder holder;

    public IdentifierServiceConnection(IdentifierHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            holder.service = DeviceIdInterface.Stub.asInterface(service);
            // Any exception is swallowed, so a failed conversion leaves the latch uncounted.
            if (holder.latch != null) {
                holder.latch.countDown();
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        holder.service = null;
    }
}
