package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.superpower.good.R;

/**
 * Asks whether to go on with something (a download) or give it up.
 */
public class CancelConfirmDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public TextView continueButton;
    public TextView giveUpButton;
    public CancelDialogListener listener;

    public CancelConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_cancel_confirm);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        continueButton = findViewById(R.id.btn_dialog_continue);
        giveUpButton = findViewById(R.id.btn_dialog_give_up);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
        giveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGiveUp();
                }
            }
        });
    }
}
