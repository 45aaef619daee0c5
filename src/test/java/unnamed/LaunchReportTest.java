package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.mdid.msa.service.MsaIdService;
import com.superpower.good.R;
import com.talrobex.battery.SplashActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.AppLogServer;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchReportTest {

    @Test
    public void clientUdidIsMadeOnceAndKept() throws Exception {
        OpenUdidProvider provider = new OpenUdidProvider(RuntimeEnvironment.getApplication());
        JSONObject first = new JSONObject();
        JSONObject second = new JSONObject();
        provider.collect(first);
        provider.collect(second);
        assertFalse(first.getString("clientudid").isEmpty());
        assertEquals(first.getString("clientudid"), second.getString("clientudid"));
    }
}
