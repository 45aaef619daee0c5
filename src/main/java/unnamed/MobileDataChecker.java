/*
 * Reports whether mobile data is turned on by calling ConnectivityManager's hidden
 * getMobileDataEnabled method through reflection. It returns 1 for on, 0 for off and -1 when the
 * lookup or the call fails.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;

public class MobileDataChecker extends BaseNetworkState
{
  public MobileDataChecker(Context context)
  {
    super(context);
  }

  @Override
  public int isMobileDataEnabled()
  {
    ConnectivityManager connMgr = (ConnectivityManager) context
        .getSystemService("connectivity");
    try
    {
      Method getMobileDataEnabledMethod = ConnectivityManager.class
          .getDeclaredMethod("getMobileDataEnabled", new Class[0]);
      // Make the method callable
      getMobileDataEnabledMethod.setAccessible(true);

      // get the setting for "mobile data"
      boolean mobileDataConnected = ((Boolean) getMobileDataEnabledMethod
          .invoke(connMgr, new Object[0])).booleanValue();
      if (mobileDataConnected) {
        return 1;
      } else {
        return 0;
      }
    } catch (Exception ex) { // Ignore
    }

    // Reached when the method is missing, inaccessible or throws, so callers must treat -1 as
    // unknown.
    return -1;
  }
}
