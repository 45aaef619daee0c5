package unnamed;

import android.view.View;

import java.util.List;

/**
 * A view that scrolls inside a ConsecutiveScrollerLayout: it names the view that scrolls now and
 * all views that do.
 */
public interface ScrollableViewProvider {
    View getCurrentScrollerView();

    List<View> getScrolledViews();
}
