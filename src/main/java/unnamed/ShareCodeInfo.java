package unnamed;

import android.text.TextUtils;

/**
 * A share code offered to the user, whether offering it is on, and whether to offer it at launch.
 */
public class ShareCodeInfo {
    public String code;
    public boolean enabled;
    public boolean shouldShow;

    public boolean isValid() {
        // A null or empty code means there is nothing to offer.
        return !TextUtils.isEmpty(code);
    }
}
