package unnamed;

import com.superpower.good.R;

/**
 * Where the money and task server is: under the server found through server_base_url.
 */
public final class ApiConstants {
    /**
     * Read once at class load, so SystemUtils.app must be set before first use.
     */
    public static final String baseUrl = SystemUtils.app.getString(R.string.server_base_url) + "money/";

    private ApiConstants() {
    }
}
