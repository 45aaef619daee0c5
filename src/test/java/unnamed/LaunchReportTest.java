package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.HandlerThread;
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
    public void launchReportsItsEventWithTheDeviceIdsOnceTermsAreAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app.getString(R.string.server_base_url));
        AppLogServer.install();
        // The identifier service bound here supplies the OAID checked in the header.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.mdid.msa", "com.mdid.msa.service.MsaIdService"), new MsaIdService().onBind(null));
        // The report client is a process-wide static: earlier tests' applications left theirs, with
        // their workers still pending on its thread, so this launch starts as a fresh process would.
        // A worker already running there may be waiting on the main thread; it ends before this
        // launch's event is recorded, or it would send that event under its own session.
        if (AppGlobals.instance != null) {
            HandlerThread old = AppGlobals.instance.engine.thread;
            old.quit();
            // Each of up to 60 rounds gives the main looper 10 s of looper time and waits 50 ms of
            // real time.
            for (int i = 0; i < 60 && old.isAlive(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                old.join(50);
            }
        }
        AppGlobals.instance = null;
        // Sessions stored by earlier tests are drained so the session read below belongs to this
        // init.
        AppGlobals.sessionStore.takeAll();
        AppGlobals.init(app, new ReportPayload(app.getPackageName(), "1.0", "test"));
        // The launch report is matched by this session id.
        String session = AppGlobals.sessionHelper.sessionId;

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Accepting the privacy dialog is what lets the launch event be sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
        // The wait is up to 90 seconds of wall-clock time.
        JSONObject report = waitForReport(session, 90);

        assertNotNull(report);
        JSONObject header = report.getJSONObject("header");
        assertEquals(app.getPackageName(), header.getString("package"));
        assertEquals(MsaIdService.OAID, header.getString("oaid"));
        assertTrue(header.has("clientudid"));
        // The first event in the report must be the launch.
        assertEquals("launch", report.getJSONArray("events").getJSONObject(0).getString("event"));
    }

    @Test
    public void clientUdidIsMadeOnceAndKept() throws Exception {
        OpenUdidProvider provider = new OpenUdidProvider(RuntimeEnvironment.getApplication());
        JSONObject first = new JSONObject();
        JSONObject second = new JSONObject();
        // Two collects from the same provider must give one non-empty id.
        provider.collect(first);
        provider.collect(second);
        assertFalse(first.getString("clientudid").isEmpty());
        assertEquals(first.getString("clientudid"), second.getString("clientudid"));
    }

    /** Lets the main thread deliver service connections until this session's launch report has come. */
    private static JSONObject waitForReport(String session, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            for (JSONObject report : AppLogServer.reports) {
                // Reports from this session with no events are passed over.
                if (session.equals(report.getJSONObject("header").optString("session_id"))
                        && report.getJSONArray("events").length() > 0) {
                    return report;
                }
            }
            // One-second idles deliver service connections. The short sleep gives the report
            // thread time to send.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        return null;
    }
}
