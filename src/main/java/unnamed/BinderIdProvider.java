package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Reads the device's advertising id (OAID) from one vendor's id service, bound by its intent.
 */
public abstract class BinderIdProvider<T> {
    /** The vendor app that holds the service. */
    public final String packageName;

    public BinderIdProvider(String packageName) {
        this.packageName = packageName;
    }

    public abstract ServiceConnector.BinderConverter<T, String> getHandler();

    public abstract Intent createIntent(Context context);

    /** The id, or null when the vendor's service gives none. Not on the main thread. */
    public String getId(Context context) {
        String id = ServiceConnector.connect(context, createIntent(context), getHandler());
        // A null id is logged under the vendor's package name and still returned to the caller.
        if (id == null) {
            Logger.log("OAID", "no id from " + packageName);
        }
        return id;
    }
}
