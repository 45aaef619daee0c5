package unnamed;

import android.content.Context;

/**
 * Tells whether mobile data is on: 1 on, 0 off, -1 unknown.
 */
public abstract class BaseNetworkState {
    public final Context context;

    public BaseNetworkState(Context context) {
        this.context = context;
    }

    /**
     * Three states, not a boolean, so callers must handle unknown separately.
     */
    public abstract int isMobileDataEnabled();
}
