/*
 * Runnable that calls the static HintView.hide on the held view when run, so hiding can be
 * deferred.
 */
package unnamed;

import com.talrobex.framework.view.HintView;

public class HintViewHider implements Runnable {
    public final HintView hintView;

    public HintViewHider(HintView hintView) {
        this.hintView = hintView;
    }

    @Override
    public void run() {
        HintView.hide(this.hintView);
    }
}
