package unnamed;

import android.util.SparseArray;

/**
 * The item types of a multi-type adapter, by view type.
 */
public class DelegateManager {
    /**
     * Delegates are keyed by view type. Putting a second delegate for the same type replaces the
     * first.
     */
    public final SparseArray<BaseGameAdapter> delegates = new SparseArray<>();
}
