package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a callback which rows of a list are on screen whenever the list scrolls.
 */
public class ResultRecyclerTracker {

    /** Gets the adapter positions of the first and last row on screen. */
    public interface Callback {
        void onVisibleRange(int first, int last);
    }

    /**
     * Only scrolls are reported. onScrolled also runs with dx and dy at 0 when the visible range
     * changes after a layout.
     */
    public void attach(RecyclerView recyclerView, final LinearLayoutManager layoutManager, final Callback callback) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Either position is -1 (NO_POSITION) when no row is laid out.
                callback.onVisibleRange(layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition());
            }
        });
    }
}
