package unnamed;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Tells whether texts are to be shown in Chinese.
 */
public class LocaleHelper {

    /** True when the language is Chinese: the system's (useSystem) or this app's. */
    public static boolean isChinese(boolean useSystem) {
        // The system locale ignores any locale this app has set, while Locale.getDefault()
        // reflects it.
        Locale locale = useSystem ? Resources.getSystem().getConfiguration().locale : Locale.getDefault();
        // Only the language is compared, so zh-CN and zh-TW both count.
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
