/*
 * Click handler that dismisses the PromptDialog, then reports the give-up event together with the
 * dialog's statExtra.
 */
package unnamed;

import android.view.View;

/**
 * 放弃按钮点击
 */

public class GiveUpClickListener implements View.OnClickListener {
    public final PromptDialog dialog;

    public GiveUpClickListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        WallpaperUtil.report("lp_app_dialog_click_giveup", dialog.statExtra);
    }

}
