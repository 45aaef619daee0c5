/*
 * Adapts an IRemoteDataCallback to DataCallback, sending JSON objects as strings and dropping a
 * null object. On RemoteException it prints the trace; getResultString then returns "" and
 * getResultIds returns null.
 */
package unnamed;

import android.os.RemoteException;

import org.json.JSONObject;

public final class RemoteCallbackAdapter extends DataCallback {

    public final IRemoteDataCallback remote;

    public RemoteCallbackAdapter(IRemoteDataCallback remote) {
        this.remote = remote;
    }

    @Override
    public void sendData(JSONObject json) {
        if (null == json) return;
        try {
            remote.sendData(json.toString());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getResultString() {
        try {
            return remote.getResultString();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int[] getResultIds() {
        try {
            return remote.getResultIds();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

}
