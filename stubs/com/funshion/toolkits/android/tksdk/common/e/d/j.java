// Stand-in for the Funshion toolkit's plug-in task base (Funshion SDK, not served): the task's host, kind and source, and the toolkit's context and log.
package com.funshion.toolkits.android.tksdk.common.e.d;

import android.content.Context;
import android.util.Log;

public abstract class j {
    /** The kind of task. */
    public enum a {
        UPDATED_TASK
    }

    /** The toolkit as a task sees it: a, its environment. */
    public static class b {
        public final c a;

        public b(c a) {
            this.a = a;
        }
    }

    /** The toolkit's environment: d(), the Android context; c, its log. */
    public static class c {
        private final Context context;
        public final d c = new d();

        public c(Context context) {
            this.context = context;
        }

        public Context d() {
            return context;
        }
    }

    /** The toolkit's log. */
    public static class d {
        public void a(Throwable t) {
            Log.w("tksdk", t);
        }

        public void a(String message) {
            Log.d("tksdk", message);
        }

        public void b(String message) {
            Log.i("tksdk", message);
        }
    }

    private final b host;
    public final a kind;
    public final int source;

    public j(b host, a kind, int source) {
        this.host = host;
        this.kind = kind;
        this.source = source;
    }

    public b g() {
        return host;
    }

    /** The task as the log names it. */
    public String f() {
        return a() + "@" + b();
    }

    /** The task's id. */
    public abstract String a();

    /** The task's version. */
    public abstract String b();

    /** Loads the task's main class. */
    public abstract Class<?> d() throws h, ClassNotFoundException;

    /** Whether the task's files pass the checks. */
    public abstract boolean e();
}
