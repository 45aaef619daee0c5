package unnamed;

/**
 * The title row above the recommended functions.
 */
public class ResultTitleItem extends ResultBaseItem {

    @Override
    public int getItemType() {
        // 4097 marks the title row, as listed on ResultBaseItem.
        return 4097;
    }
}
