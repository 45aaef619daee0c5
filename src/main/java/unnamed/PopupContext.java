package unnamed;

import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

/**
 * The popup about to be shown, as the interceptors see it.
 */
public class PopupContext {
    /**
     * The interceptors share this bean; it is stored as passed, not copied.
     */
    public final PopItemBean popItemBean;

    public PopupContext(PopItemBean popItemBean) {
        this.popItemBean = popItemBean;
    }
}
