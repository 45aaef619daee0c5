package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A view the host floats over a game page, with the page's touches passed to it.
 */
public interface TopViewProvider {
    View getView();

    /** Takes the touches on the game page. */
    interface TouchListener {
        void onTouch(MotionEvent event);
    }
}
