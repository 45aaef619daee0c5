package unnamed;

import android.app.Application;
import android.os.Build;

import com.superpower.good.R;

import java.io.File;

/**
 * The channel the app was built for and the name of the process the code runs in.
 */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static String getChannel() {
        return SystemUtils.app.getString(R.string.app_channel);
    }

    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        // /proc/self/cmdline holds the process name ended by NUL bytes.
        return SystemUtils.readFileText(new File("/proc/self/cmdline")).trim().split("\u0000")[0];
    }
}
