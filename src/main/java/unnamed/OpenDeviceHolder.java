package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the OAID on Huawei phones: binds the HMS core's identifier service and waits for it.
 * Not on the main thread.
 */
public class OpenDeviceHolder {
    /**
     * Volatile because binder connection callbacks run on the main thread, not the one waiting
     * here.
     */
    public volatile OpenDeviceIdentifier service;
    public CountDownLatch latch;

    public String getOaid(Context context) {
        // A fresh latch per call, made before binding so the connection counts down this one.
        latch = new CountDownLatch(1);
        OpenDeviceServiceConnection connection = new OpenDeviceServiceConnection(this);
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        try {
            // On the main thread the wait would block the connection callback until the timeout.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                    && latch.await(ServiceConnector.TIMEOUT_SECONDS, TimeUnit.SECONDS) && service != null) {
                return service.getOaid();
            }
        } catch (Exception e) {
            Logger.logException("OAID", e);
        } finally {
            // Unbinds even when the bind failed or timed out.
            ServiceConnector.unbind(context, connection);
        }
        return null;
    }
}
