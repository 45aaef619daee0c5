package unnamed;

import com.talrobex.framework.adapter.MultiItemEntity;

/**
 * A row of the power-use details list; its type picks the row layout (10 group header, 11 item,
 * 12 see more).
 */
public abstract class PowerUseBaseItem implements MultiItemEntity {
    /**
     * Fixed at construction; the subclasses pass 10 or 11, and each type maps to one layout.
     */
    public final int itemType;

    public PowerUseBaseItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
