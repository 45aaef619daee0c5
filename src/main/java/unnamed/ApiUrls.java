package unnamed;

import com.superpower.good.R;

/**
 * The game-box server's endpoints, under the app's server_base_url.
 */
public final class ApiUrls {
    /**
     * Built at class load from SystemUtils.app, which must be set first; server_base_url must end
     * in "/" for these paths to join.
     */
    public static final String BASE = SystemUtils.app.getString(R.string.server_base_url) + "game/";
    public static final String GAME_LIST = BASE + "list";
    public static final String PHONE_CHECK = BASE + "phone/check";
    public static final String VERIFY_CODE = BASE + "phone/code";
    public static final String BIND_PHONE = BASE + "phone/bind";
    public static final String LOGIN = BASE + "login";
    public static final String AUTH_LOGIN = BASE + "auth_login";
    public static final String STARTUP_PARAMS = BASE + "startup";
    public static final String MEMBER_INFO = BASE + "member";
    public static final String SEARCH = BASE + "search";
    public static final String REPORT = BASE + "report";
    public static final String VIP_PAGE = BASE + "vip";

    private ApiUrls() {
    }
}
