/*
 * Forwards each item an Rx stream emits, cast to Integer, to DownloadDialog.handleResult along
 * with the owning dialog; an item of another type throws ClassCastException.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public class OwnerResultConsumer implements Consumer<Object> {
    public final DownloadDialog owner;

    public OwnerResultConsumer(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object t) throws Exception {
        DownloadDialog.handleResult(this.owner, (Integer) t);
    }
}
