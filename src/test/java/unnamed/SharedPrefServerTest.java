package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.talrobex.battery.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefServerTest {

    @Test
    public void aValuePutInPrefsIsReadThroughTheCoreServiceBinder() throws Exception {
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        // onBind returns the very binder registered under SERVER_NAME, so lookups by name reach
        // this service.
        assertTrue(binder == BinderHub.serviceManager.getService(MultiProcessPrefs.SERVER_NAME));

        PreferenceHelper.putString("mode", "saving", "save_mode_settings");
        // A local write through PreferenceHelper can be read through the remote service.
        assertEquals("saving", MultiProcessPrefs.getRemoteService().getString("save_mode_settings", "mode", null));

        SharedPrefServer remote = new SharedPrefServer.SharedPrefServerStub.SharedPrefServerProxy(binder);
        // The other way round: a remote write lands in the local prefs, read singly or as a whole
        // bundle.
        remote.setLong("save_mode_settings", "since", 42L);
        assertEquals(42L, PreferenceHelper.getLong("since", 0L, "save_mode_settings"));
        assertEquals(42L, remote.getBundle("save_mode_settings").getLong("since"));
    }
}
