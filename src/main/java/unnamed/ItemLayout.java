package unnamed;

/**
 * Content of a tree row: names the layout the row is shown with.
 */
public interface ItemLayout {
    /**
     * A layout resource id for the row.
     */
    int getLayoutId();
}
