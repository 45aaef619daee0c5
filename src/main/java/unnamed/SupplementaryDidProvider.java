/*
 * Fetches a supplementary device ID over a bound service. createIntent targets the fixed
 * SupplementaryDIDService component with the ACCESS_DID action. The returned converter wraps the
 * binder through AsusIdService.Stub and reads the ID from the wrapped service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public final class SupplementaryDidProvider extends BinderIdProvider<AsusIdService> {

  public SupplementaryDidProvider() {
    super("com.asus.msa.SupplementaryDID");
  }

  @Override
  public ServiceConnector.BinderConverter<AsusIdService, String> getHandler() {
    return new ServiceConnector.BinderConverter<AsusIdService, String>() {
      @Override
      public String getId(AsusIdService service) throws RemoteException {
        // A null service, such as from a null binder, gives a null ID instead of throwing.
        if (service == null) {
          return null;
        }
        return service.getId();
      }

      @Override
      public AsusIdService asInterface(IBinder binder) {
        return AsusIdService.Stub.asInterface(binder);
      }
    };
  }

  @Override
  public Intent createIntent(Context context) {
    Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
    intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID",
        "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
    return intent;
  }

}
