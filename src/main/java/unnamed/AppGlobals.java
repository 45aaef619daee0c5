package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppGlobals {
    /**
     * Created lazily by getInstance(), which reads context, so init() must run first or the client
     * gets a null context.
     */
    public static volatile ReportClient instance = null;
    public static SessionStore sessionStore = new SessionStore();
    public static ConfigStore configStore = new ConfigStore();
    @SuppressLint("StaticFieldLeak")
    public static SessionHelper sessionHelper;
    public static long startTime;
    public static Context context;

    public static ReportClient getInstance() {
        if (instance == null) {
            synchronized (AppGlobals.class) {
                if (instance == null) {
                    instance = new ReportClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * Records the start time and keeps the context that getInstance() and sessionHelper depend on,
     * then starts the launch's report, whose worker reads sessionHelper.
     */
    public static void init(Context context, ReportPayload configure) {
        startTime = System.currentTimeMillis();
        AppGlobals.context = context;
        sessionHelper = new SessionHelper(context, configure);
        getInstance().start();
    }
}
