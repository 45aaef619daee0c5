package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.superpower.good.R;

/**
 * The app's two-button dialog (title, message, positive and negative button), set up through
 * {@link Builder}; the buttons and a cancel go to one {@link OnButtonClickListener}.
 */
public class CommonDialog extends Dialog {

    public interface OnButtonClickListener {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    public CommonDialog(final Builder builder) {
        // Each build() creates a new dialog. Showing it is left to the caller.
        super(builder.context);
        setContentView(R.layout.dialog_cancel_confirm);
        setCancelable(builder.cancelable);
        bindText((TextView) findViewById(R.id.tv_dialog_title), builder.title);
        bindText((TextView) findViewById(R.id.tv_dialog_message), builder.message);
        TextView positive = findViewById(R.id.btn_dialog_continue);
        TextView negative = findViewById(R.id.btn_dialog_give_up);
        bindText(positive, builder.positiveText);
        bindText(negative, builder.negativeText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so a button tap never also reports
                // onCancel.
                dismiss();
                if (builder.buttonListener != null) {
                    builder.buttonListener.onPositiveClick(CommonDialog.this);
                }
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.buttonListener != null) {
                    builder.buttonListener.onNegativeClick(CommonDialog.this);
                }
            }
        });
        // Cancel comes from back or an outside touch, and only when the builder left cancelable
        // true.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (builder.buttonListener != null) {
                    builder.buttonListener.onCancel(dialog);
                }
            }
        });
    }

    /** An empty text hides its view. */
    private static void bindText(TextView view, String text) {
        view.setText(text);
        // A null text counts as empty too.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        public final Context context;
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        /**
         * Cancelable unless the caller turns it off.
         */
        public boolean cancelable = true;
        public OnButtonClickListener buttonListener;
        /** The dialog style asked for; this app has the one. */
        public int type;

        public Builder(Context context) {
            this.context = context;
        }

        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }
}
