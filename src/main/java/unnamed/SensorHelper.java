package unnamed;

import android.content.Context;

/**
 * The power-saving step that looks at the light sensor for the brightness item.
 */
public class SensorHelper {
    public final Context context;

    public SensorHelper(Context context) {
        this.context = context;
    }
}
