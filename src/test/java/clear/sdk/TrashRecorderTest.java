package clear.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/** The clean records the engine stores for upload. */
@RunWith(RobolectricTestRunner.class)
public class TrashRecorderTest {

    @Test
    public void recordsKeepAsciiDigitsWhateverTheDeviceLocale() {
        Application app = RuntimeEnvironment.getApplication();
        TrashInfo info = new TrashInfo();
        info.bundle.putString("serverIndex", "12");
        info.type = 32;
        info.clearType = 2;
        info.size = 1024;
        Locale locale = Locale.getDefault();
        // Persian is a locale whose number formatting can use non-ASCII digits, so any
        // locale-sensitive formatting in the record would break the expected line.
        Locale.setDefault(new Locale("fa"));
        try {
            TrashRecorder recorder = new TrashRecorder(1);
            recorder.collectTrashInfo(Arrays.asList(info), true);
            recorder.uploadRecords(app);
        } finally {
            // Restored in finally so a failing upload cannot leave later tests running under the
            // Persian default.
            Locale.setDefault(locale);
        }
        assertEquals(Arrays.asList("12;32;1;1;2;1;1024;"),
                FileLines.readLines(new File(app.getFilesDir(), "ciuh/o_c_ci_ct").getPath()));
    }
}
