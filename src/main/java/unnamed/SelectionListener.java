package unnamed;

/**
 * Callback for the item at a position being selected or deselected.
 */
public interface SelectionListener {

    void onSelected(int position);

    void onDeselected(int position);
}
