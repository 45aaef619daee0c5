package unnamed;

import com.talrobex.framework.adapter.MultiItemEntity;

/**
 * A row of the result page's list: a banner (4096), the title row (4097) or a function (4098).
 */
public abstract class ResultBaseItem implements MultiItemEntity {

    /** Frees what the row holds once the page is gone. */
    public void release() {
    }
}
