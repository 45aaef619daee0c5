package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads the OAID through the MSA id service, which most other Chinese ROMs ship.
 */
public final class MsaIdProvider extends BinderIdProvider<MsaIdInterface> {

    public MsaIdProvider() {
        super("com.mdid.msa");
    }

    @Override
    public ServiceConnector.BinderConverter<MsaIdInterface, String> getHandler() {
        return new ServiceConnector.BinderConverter<MsaIdInterface, String>() {
            @Override
            public String getId(MsaIdInterface service) throws RemoteException {
                // A null service yields no id rather than an exception.
                return service == null ? null : service.getOAID();
            }

            @Override
            public MsaIdInterface asInterface(IBinder binder) {
                return MsaIdStub.asInterface(binder);
            }
        };
    }

    @Override
    public Intent createIntent(Context context) {
        // The explicit component means only the package given to the superclass is bound.
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setComponent(new ComponentName("com.mdid.msa", "com.mdid.msa.service.MsaIdService"));
        // Tells the service which app asks for the id.
        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
        return intent;
    }
}
