package unnamed;

/**
 * The "see more" row at the end of the collapsed app list.
 */
public class SeeMoreItem extends PowerUseBaseItem {
    public SeeMoreItem() {
        super(12);
    }
}
