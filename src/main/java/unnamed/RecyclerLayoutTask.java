package unnamed;

/**
 * Lays the quit dialog's game grid out again once it is attached.
 */
public class RecyclerLayoutTask implements Runnable {
    public final QuitGameContent content;

    public RecyclerLayoutTask(QuitGameContent content) {
        this.content = content;
    }

    @Override
    public void run() {
        // recyclerView must be set on the content before this runs, or it throws.
        content.recyclerView.requestLayout();
    }
}
