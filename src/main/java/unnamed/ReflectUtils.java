package unnamed;

import java.lang.reflect.Method;

/**
 * Calls methods by name where they may be missing on the running system.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * Invokes the public method of the named class on target; returns its result, or null when
     * the class or method is missing or the call fails.
     */
    public static Object invokeMethod(String className, String methodName, Object target,
                                      Class<?>[] paramTypes, Object... args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, paramTypes);
            return method.invoke(target, args);
        } catch (Throwable th) {
            Logger.warn("ReflectUtils", "invoke " + className + "." + methodName + " failed: " + th);
            return null;
        }
    }
}
