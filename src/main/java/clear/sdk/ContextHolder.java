package clear.sdk;

import android.content.Context;

/**
 * The cleaning engine's application context, set once by ClearSdkInitializer; debug turns on the
 * workers' debug paths.
 */
public class ContextHolder {
    private static ContextHolder instance;
    public static boolean debug = false;

    public final Context appContext;

    private ContextHolder(Context context) {
        // Falls back to the given context when it has no application context.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void init(Context context) {
        // a new application (a restart) replaces the old context
        if (context != null && (instance == null || instance.appContext != context.getApplicationContext())) {
            instance = new ContextHolder(context);
        }
    }

    /**
     * This is null until init is called with a non-null context, so check isReady() before using
     * it.
     */
    public static ContextHolder get() {
        return instance;
    }

    public static boolean isReady() {
        return instance != null;
    }

    public Context getAppContext() {
        return appContext;
    }
}
