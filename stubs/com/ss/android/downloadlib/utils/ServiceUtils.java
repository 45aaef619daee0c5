// Stand-in for ByteDance's download library (Pangle CN): whether a service is on the phone.
package com.ss.android.downloadlib.utils;

import android.content.Context;
import android.content.Intent;

/** Looks a service up by package and class name. */
public class ServiceUtils {
    public static boolean hasService(Context context, String packageName, String className) {
        Intent intent = new Intent().setClassName(packageName, className);
        return context.getPackageManager().resolveService(intent, 0) != null;
    }
}
