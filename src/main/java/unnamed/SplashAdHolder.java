package unnamed;

import android.view.View;

/**
 * The splash ad last shown and its view, kept for the main screen's zoom-out.
 */
public class SplashAdHolder {
    public AdData adData;
    public View adView;

    public static class Ref {
        /**
         * One holder for the whole process, made when Ref is first used; its fields start null.
         */
        public static final SplashAdHolder holder = new SplashAdHolder();
    }
}
