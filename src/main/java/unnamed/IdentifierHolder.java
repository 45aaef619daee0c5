package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the OAID on Lenovo/Motorola (ZUI) phones: binds the device id service and waits for it.
 * Not on the main thread.
 */
public class IdentifierHolder {
    public volatile DeviceIdInterface service;
    public CountDownLatch latch;

    public String getOaid(Context context) {
        // A new latch on every call; the wait below ends when it reaches zero or the timeout
        // passes.
        latch = new CountDownLatch(1);
        IdentifierServiceConnection connection = new IdentifierServiceConnection(this);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"));
        try {
            // Blocks the calling thread for up to the timeout.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                    && latch.await(ServiceConnector.TIMEOUT_SECONDS, TimeUnit.SECONDS) && service != null) {
                // Gives null unless binding worked, the wait ended in time and a service was set.
                return service.getDeviceId();
            }
        } catch (Exception e) {
            Logger.logException("OAID", e);
        } finally {
            // Unbinds even when binding failed or the call threw.
            ServiceConnector.unbind(context, connection);
        }
        return null;
    }
}
