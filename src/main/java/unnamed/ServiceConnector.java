package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds a vendor's id service, waits for it and reads one id through it. Must not run on the
 * main thread, where the connection is delivered.
 */
public class ServiceConnector<S, R> implements ServiceConnection {
    public static final long TIMEOUT_SECONDS = 3;

    /** Turns the service's binder into its interface and reads the id from it. */
    public interface BinderConverter<S, R> {
        R getId(S service) throws RemoteException;

        S asInterface(IBinder binder);
    }

    public final BinderConverter<S, R> converter;
    /**
     * Counted down once, by onServiceConnected. connect() waits on it for at most TIMEOUT_SECONDS.
     */
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile S service;

    public ServiceConnector(BinderConverter<S, R> converter) {
        this.converter = converter;
    }

    /** The id, or null when the service cannot be bound or does not answer in time. */
    public static <S, R> R connect(Context context, Intent intent, BinderConverter<S, R> converter) {
        ServiceConnector<S, R> connector = new ServiceConnector<>(converter);
        try {
            // await blocks the calling thread. Connection callbacks arrive on the main thread, so
            // calling this there always times out. A refused bindService also ends with null.
            if (context.bindService(intent, connector, Context.BIND_AUTO_CREATE)
                    && connector.latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                return converter.getId(connector.service);
            }
        } catch (Exception e) {
            Logger.logException("ServiceConnector", e);
        } finally {
            // Runs on every path, even after a refused bind; unbind() swallows the system's
            // refusal.
            unbind(context, connector);
        }
        return null;
    }

    /** Unbinds quietly; a connection that was never bound is refused by the system. */
    public static void unbind(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (RuntimeException ignored) {
            // not bound
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = converter.asInterface(binder);
        latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared when the service dies. A caller already past the latch may then get null.
        service = null;
    }
}
