/*
 * Reports dialog support as always available and creates DialogBuilder instances bound to this
 * factory and the given Context. DialogHandle wraps an Android Dialog and shows it as soon as the
 * handle is built.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory extends BaseDialogFactory {

    /**
     * 获取Dialog构造器
     */
    @Override
    public IDialogBuilder createBuilder(Context ctx) {
        return new DialogBuilder(this, ctx);
    }

    /**
     * 是否支持Dialog相关操作
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * {@link IDialog}的实现类
     */
    public static class DialogHandle implements IDialog {
        public Dialog dialog;

        /**
         * A null dialog leaves the handle empty. show() then does nothing and isShowing() returns
         * false.
         */
        public DialogHandle(Dialog dialog) {
            if (dialog != null) {
                this.dialog = dialog;
                show();
            }
        }

        @Override
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public boolean isShowing() {
            if (dialog != null) {
                return dialog.isShowing();
            }
            return false;
        }
    }
}
