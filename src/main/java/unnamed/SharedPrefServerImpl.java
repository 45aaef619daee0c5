package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The prefs server the core service hands out: reads and writes the prefs files of the process it
 * runs in for the app's other processes, and keeps the binders they register in BinderHub.
 */
public class SharedPrefServerImpl extends SharedPrefServer.SharedPrefServerStub {
    public final Context context;

    public SharedPrefServerImpl(Context context) {
        this.context = context;
    }

    public SharedPreferences prefs(String name) {
        // The files live in this process; other processes reach them only through this binder.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void setInt(String name, String key, int value) {
        // apply() changes memory at once and writes to disk later, so listeners told next already
        // read the new value.
        prefs(name).edit().putInt(key, value).apply();
        notifyChanged(name, key);
    }

    @Override
    public int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    @Override
    public void setBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
        notifyChanged(name, key);
    }

    @Override
    public boolean commitBoolean(String name, String key, boolean value) {
        // commit() blocks until the disk write. Listeners are told even when the commit failed.
        boolean committed = prefs(name).edit().putBoolean(key, value).commit();
        notifyChanged(name, key);
        return committed;
    }

    @Override
    public void setString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
        notifyChanged(name, key);
    }

    @Override
    public String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    @Override
    public void setLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
        notifyChanged(name, key);
    }

    @Override
    public long getLong(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    @Override
    public void setFloat(String name, String key, float value) {
        prefs(name).edit().putFloat(key, value).apply();
        notifyChanged(name, key);
    }

    @Override
    public float getFloat(String name, String key, float defValue) {
        return prefs(name).getFloat(key, defValue);
    }

    /** The whole file; values of other types than these are left out. */
    @Override
    public Bundle getBundle(String name) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : prefs(name).getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                bundle.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            }
        }
        return bundle;
    }

    @Override
    public boolean contains(String name, String key) {
        return prefs(name).contains(key);
    }

    @Override
    public void remove(String name, String key) {
        prefs(name).edit().remove(key).apply();
        notifyChanged(name, key);
    }

    /** Writes every value of the bundle into the file; waits for the disk when sync. */
    @Override
    public boolean commitBundle(String name, Bundle value, boolean sync) {
        // A null bundle writes nothing and reports false.
        if (value == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs(name).edit();
        for (String key : value.keySet()) {
            Object item = value.get(key);
            if (item instanceof Integer) {
                editor.putInt(key, (Integer) item);
            } else if (item instanceof Long) {
                editor.putLong(key, (Long) item);
            } else if (item instanceof Float) {
                editor.putFloat(key, (Float) item);
            } else if (item instanceof Boolean) {
                editor.putBoolean(key, (Boolean) item);
            } else {
                // Anything else is stored as its String.valueOf text. A null value goes in as
                // null, which removes the key.
                editor.putString(key, item == null ? null : String.valueOf(item));
            }
        }
        // No change notice is sent for bundle writes, on either path.
        if (sync) {
            return editor.commit();
        }
        editor.apply();
        return true;
    }

    @Override
    public void registerBinder(String name, IBinder binder) {
        // A later binder under the same name replaces the earlier one.
        BinderHub.binders.put(name, binder);
    }

    @Override
    public void unregisterBinder(String name, IBinder binder) {
        // Removed only while the name still maps to this binder, so a newer registration under the
        // name stays.
        BinderHub.binders.remove(name, binder);
    }

    /**
     * Tells the listeners the app's processes registered here that a value of the file changed:
     * a {@link RemoteEventListener} only that something changed, an {@link IRemoteCallback} the
     * file and key as an event, an {@link IRemoteDataCallback} the same as JSON. The hub's other
     * binders (services) are left alone; a listener that fails is logged and skipped.
     */
    public void notifyChanged(final String name, final String key) {
        // Each binder is asked for its descriptor. A dead binder throws RemoteException, which is
        // logged, and the loop moves on.
        for (IBinder binder : BinderHub.binders.values()) {
            try {
                String descriptor = binder.getInterfaceDescriptor();
                if (RemoteEventListener.Stub.DESCRIPTOR.equals(descriptor)) {
                    RemoteEventListener.Stub.asInterface(binder).notifyEvent();
                } else if (IRemoteCallback.Stub.DESCRIPTOR.equals(descriptor)) {
                    // The event stub carries the file name and key back across the process
                    // boundary.
                    IRemoteCallback.Stub.asInterface(binder).onEvent(new IRemoteEvent.Stub() {
                        @Override
                        public String getName() {
                            return name;
                        }

                        @Override
                        public String getKey() {
                            return key;
                        }
                    });
                } else if (IRemoteDataCallback.Stub.DESCRIPTOR.equals(descriptor)) {
                    new RemoteCallbackAdapter(IRemoteDataCallback.Stub.asInterface(binder))
                            .sendData(new JSONObject().put("name", name).put("key", key));
                }
            } catch (RemoteException | JSONException e) {
                Logger.logException("prefs_server", e);
            }
        }
    }
}
