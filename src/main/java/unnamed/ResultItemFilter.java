package unnamed;

/**
 * Keeps the result rows worth offering: a function row that is not the page's own task and, for
 * a download, an app that is not installed yet.
 */
public class ResultItemFilter implements Predicate<ResultBaseItem, Boolean> {
    public final ChapingAdManager manager;

    public ResultItemFilter(ChapingAdManager manager) {
        this.manager = manager;
    }

    @Override
    public Boolean apply(ResultBaseItem item) {
        if (!(item instanceof ResultItem)) {
            // Banner and title rows pass; only a null item is dropped.
            return item != null;
        }
        ResultItem resultItem = (ResultItem) item;
        // A built-in row for the scene's own page is dropped, e.g. cooling on scene 6.
        for (int i = 0; i < ResultItem.DEFAULT_TYPES.length; i++) {
            if (ResultItem.DEFAULT_TYPES[i].equals(resultItem.type)
                    && ResultItem.DEFAULT_PAGE_TYPES[i] == manager.sceneId) {
                return false;
            }
        }
        if ("download".equals(resultItem.type)) {
            // A download without a task is dropped as well.
            return resultItem.downloadTask != null && !SystemUtils.isAppInstalled(resultItem.downloadTask.packageName);
        }
        return true;
    }
}
