package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * A prefs file shared by the app's processes: read and written directly in the main process,
 * through the main process's prefs server (binder "_shared_pref") in the others.
 */
public class MultiProcessPrefs {
    public static final String SERVER_NAME = "_shared_pref";

    public final String name;
    public final boolean isLocal;
    public final Holder holder;

    public MultiProcessPrefs(String name) {
        this.name = name;
        // The main process is the one named after the package, so only it reads the file directly.
        this.isLocal = SystemUtils.app.getPackageName().equals(ChannelUtil.getCurrentProcessName());
        this.holder = new Holder(SystemUtils.app.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** The prefs server of the main process. */
    public static SharedPrefServer getRemoteService() throws RemoteException {
        ServiceManager manager = BinderHub.serviceManager;
        // No hub yet and no registered server both count as not connected.
        IBinder binder = manager == null ? null : manager.getService(SERVER_NAME);
        if (binder == null) {
            throw new RemoteException("prefs server not connected");
        }
        return new SharedPrefServer.SharedPrefServerStub.SharedPrefServerProxy(binder);
    }

    public String getString(String key, String defValue) {
        if (isLocal) {
            return holder.sharedPreferences.getString(key, defValue);
        }
        // Any binder failure, a missing server included, gives the default.
        try {
            return getRemoteService().getString(name, key, defValue);
        } catch (RemoteException e) {
            return defValue;
        }
    }

    /** The file opened in this process. */
    public static class Holder {
        public final SharedPreferences sharedPreferences;

        public Holder(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }
    }
}
