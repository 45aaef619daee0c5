package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands between this process and the system's IActivityManager: every call goes to the
 * interceptor when one is given, else straight to the system's own object.
 */
public class ActivityManagerHandler implements InvocationHandler {
    public final Object base;
    public final InvocationHandler interceptor;

    public ActivityManagerHandler(Object base, InvocationHandler interceptor) {
        this.base = base;
        this.interceptor = interceptor;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (interceptor != null) {
            // The interceptor gets the system's object in place of the proxy, so it can call
            // through to it.
            return interceptor.invoke(base, method, args);
        }
        try {
            return method.invoke(base, args);
        } catch (InvocationTargetException e) {
            // The caller gets the system's own exception (RemoteException, SecurityException...).
            throw e.getCause();
        }
    }
}
