/*
 * Collects the title, message, button texts and listeners into a CommonDialog.Builder and turns
 * them into a dialog on create. The setters resolve string resource ids at once through the
 * context and return this for chaining. The button and cancel listeners stay on this object, which
 * create hands to a DialogButtonListener. Call the setters before create, since create builds from
 * the builder's current fields.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 基于CommonDialog.Builder的Dialog构建者实现
 */
public class DialogBuilder implements IDialogBuilder {

    public final Context context;
    public CommonDialog.Builder builder;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;

    public DialogBuilder(DialogFactory config, Context ctx) {
        this.context = ctx;
        builder = new CommonDialog.Builder(this.context);
    }

    /**
     * 设置对话框标题
     */
    @Override
    public IDialogBuilder setTitle(int messageId) {
        // getString throws Resources.NotFoundException for an id that does not exist, so a bad id
        // fails here rather than when the dialog is shown.
        builder.title = context.getResources().getString(messageId);
        return this;
    }

    /**
     * 设置对话框确定按钮
     */
    @Override
    public IDialogBuilder setPositiveButton(int positiveButtonId, DialogInterface.OnClickListener listener) {
        builder.positiveText = context.getResources().getString(positiveButtonId);
        this.positiveListener = listener;
        return this;
    }

    /**
     * 设置对话框内容
     */
    @Override
    public IDialogBuilder setMessage(String message) {
        builder.message = message;
        return this;
    }

    /**
     * 设置对话框取消按钮
     */
    @Override
    public IDialogBuilder setNegativeButton(int negativeButtonId, DialogInterface.OnClickListener listener) {
        builder.negativeText = context.getResources().getString(negativeButtonId);
        this.negativeListener = listener;
        return this;
    }

    /**
     * 设置对话框取消监听
     */
    @Override
    public IDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * 设置点击对话框外是否可取消
     */
    @Override
    public IDialogBuilder setCancelable(boolean cancel) {
        builder.cancelable = cancel;
        return this;
    }

    /**
     * 创建并显示Dialog
     */
    @Override
    public IDialog create() {
        builder.buttonListener = new DialogButtonListener(this);

        // DialogHelper.checkInit runs before getInstance, and type is fixed at 3 before build, so
        // every dialog made here gets the same type value.
        DialogHelper.checkInit();
        builder.type = 3;
        Dialog dialog = DialogHelper.getInstance().createDialog(builder.build());
        return new DialogFactory.DialogHandle(dialog);
    }
}
