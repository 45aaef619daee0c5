package unnamed;

/**
 * The title row of a group in the power-use details list.
 */
public class PowerUseHeaderItem extends PowerUseBaseItem {
    public String title;

    public PowerUseHeaderItem(String title) {
        // Type 10 picks the group header layout.
        super(10);
        this.title = title;
    }
}
