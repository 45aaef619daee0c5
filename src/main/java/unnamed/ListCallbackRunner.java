package unnamed;

import java.util.List;

/**
 * A {@link Runnable} that hands a list to a {@link GameInfoLoader.Callback}.
 */
public final class ListCallbackRunner implements Runnable {

    public final GameInfoLoader.Callback listCallback;
    public final List resultsList;

    /**
     * The list is stored by reference, so it is not copied.
     */
    public ListCallbackRunner(GameInfoLoader.Callback listCallback, List resultsList) {
        this.listCallback = listCallback;
        this.resultsList = resultsList;
    }

    @Override
    public void run() {
        listCallback.onLoaded(resultsList);
    }
}
