package unnamed;

import android.content.Context;

/**
 * Makes the builders of the downloader's dialogs, when the app supports such dialogs.
 */
public abstract class BaseDialogFactory {
    /**
     * Expected to be called only when isSupported() returns true.
     */
    public abstract IDialogBuilder createBuilder(Context ctx);

    public abstract boolean isSupported();
}
