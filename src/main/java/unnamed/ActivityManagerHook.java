/*
 * Swaps the framework's cached IActivityManager object in the current process for a dynamic proxy,
 * so that calls on it go through ActivityManagerHandler first. run() picks the Singleton field
 * that fits the SDK level, reads its mInstance, wraps that object and writes the proxy back into
 * the same slot.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * 通过反射用动态代理替换系统的IActivityManager单例
 */
public final class ActivityManagerHook implements Runnable {
    @Override
    public void run() {
        // ProcessHelper is set up here when processName is still null, before any reflection runs.
        if (ProcessHelper.processName == null) {
            ProcessHelper.init("");
        }
        // Any reflection failure is caught and dropped, such as a field missing on some Android
        // version. The proxy is written last, so on failure the original manager stays in place.
        try {
            Field gDefaultObjField;
            // Below API 26 (O) the singleton is ActivityManagerNative.gDefault. From 26 on it is
            // ActivityManager.IActivityManagerSingleton.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Class<?> activityManagerNativeClaxx = Class.forName("android.app.ActivityManagerNative");
                gDefaultObjField = activityManagerNativeClaxx.getDeclaredField("gDefault");
            }else {
                Class<?> activityManagerNativeClaxx = Class.forName("android.app.ActivityManager");
                gDefaultObjField = activityManagerNativeClaxx.getDeclaredField("IActivityManagerSingleton");
            }

            gDefaultObjField.setAccessible(true);
            // The field is static, so the receiver passed is null.
            Object gDefaultObj = gDefaultObjField.get(null);
            Class<?> singletonClaxx = Class.forName("android.util.Singleton");
            Field mInstanceField = singletonClaxx.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);

            Object activityManagerObj = mInstanceField.get(gDefaultObj);

            // mInstance is filled lazily, so if it is still null, this run replaces nothing.
            if (activityManagerObj != null) {
                Class<?> IActivityManagerClaxx = Class.forName("android.app.IActivityManager");
                // The handler gets the real manager object, which the proxy wraps.
                ActivityManagerHandler invocationHandler = new ActivityManagerHandler(activityManagerObj, null);
                ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
                Object newAmObj = Proxy.newProxyInstance(classLoader, new Class[]{IActivityManagerClaxx}, invocationHandler);
                mInstanceField.set(gDefaultObj, newAmObj);
            }

        } catch (Throwable t) {
        }
    }
}
