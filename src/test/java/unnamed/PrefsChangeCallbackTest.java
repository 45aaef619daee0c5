package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talrobex.battery.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrefsChangeCallbackTest {

    @Test
    public void aValuePutThroughTheCoreServiceReachesTheCallbacksOtherProcessesRegistered() throws Exception {
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        // The proxy reaches the service only through its binder, as another process would.
        SharedPrefServer remote = new SharedPrefServer.SharedPrefServerStub.SharedPrefServerProxy(service.onBind(new Intent()));

        final List<String> got = new ArrayList<>();
        // Three kinds of callback are registered. A plain listener just hears of a change. A
        // wrapped local handler gets the file name and key. A data callback gets the same as JSON.
        ProxyCallback listener = new ProxyCallback(() -> got.add("changed"));
        RemoteCallbackWrapper callback = new RemoteCallbackWrapper(new LocalCallbackImpl() {
            @Override
            public boolean handle(RemoteEventWrapper event) {
                got.add(event.name + "/" + event.key);
                return true;
            }
        });
        IRemoteDataCallback.Stub data = new IRemoteDataCallback.Stub() {
            @Override
            public void sendData(String json) {
                got.add(json);
            }

            @Override
            public String getResultString() {
                return "";
            }

            @Override
            public int[] getResultIds() {
                return null;
            }
        };
        // Each callback goes in under its own process name.
        remote.registerBinder("com.superpower.good:ui", listener);
        remote.registerBinder("com.superpower.good:server", callback);
        remote.registerBinder("com.superpower.good:push", data);

        remote.setString("save_mode_settings", "mode", "saving");
        // The callbacks are removed straight after the write. Three entries in total mean each one
        // was called exactly once before that.
        remote.unregisterBinder("com.superpower.good:ui", listener);
        remote.unregisterBinder("com.superpower.good:server", callback);
        remote.unregisterBinder("com.superpower.good:push", data);

        assertEquals(3, got.size());
        assertTrue(got.contains("changed"));
        assertTrue(got.contains("save_mode_settings/mode"));
        // Matched as an exact string, so the JSON must have name before key and no spaces.
        assertTrue(got.contains("{\"name\":\"save_mode_settings\",\"key\":\"mode\"}"));
    }
}
