/*
 * Blocks a popup once it has been shown as often as its configured frequency, using the stored
 * show count keyed by the formatted popup id.
 */
package unnamed;

import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

public class MagicDialogIntercept implements DialogInterceptor {
    @Override
    public boolean shouldIntercept(PopupContext context) {
        PopItemBean popItemBean = context.popItemBean;
        String popupsId = popItemBean.getPopups_id();

        int frequency = popItemBean.getFrequency();
        int hasShowDialogNum = GameLauncher.getInt(KeyUtils.formatKey(popupsId) + "_dialog_show_count", 0);
        // For example, a frequency of 3 with a count of 3 intercepts, and a frequency of 0 always
        // intercepts.
        if (hasShowDialogNum >= frequency) {
            Logger.instance.debug("IMagicDialogIntercept", "dialog showCount: " + hasShowDialogNum);
            return true;
        }
        return false;
    }
}
