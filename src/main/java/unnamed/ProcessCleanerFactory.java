package unnamed;

import android.content.Context;

/**
 * Makes the engine's process cleaner for one cooling scan.
 */
public class ProcessCleanerFactory {
    public static ProcessClearHelper create(Context context) {
        // No ScanManager, so use scan() and clear(List); clear() without arguments reads manager.
        return new ProcessClearHelper(context, null);
    }
}
