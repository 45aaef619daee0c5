package unnamed;

import android.content.Context;

/**
 * The app's sign-in session: the signed-in user, null until the user signs in.
 */
public class AppSessionManager {
    private static AppSessionManager instance;

    public UserInfo userInfo;

    /**
     * Made once, under the class lock. The context is not used.
     */
    public static synchronized AppSessionManager get(Context context) {
        if (instance == null) {
            instance = new AppSessionManager();
        }
        return instance;
    }
}
