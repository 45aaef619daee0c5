package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superpower.good.R;

/**
 * Asks whether to give up a task's download: continue or give up, told to the listener. It asks
 * about downloading over mobile data unless its caller sets its own texts.
 */
public class CancelConfirmDialog extends Dialog {
    public final TextView titleView;
    public final TextView messageView;
    public final Button continueButton;
    public final Button giveUpButton;
    /**
     * With no listener both buttons do nothing. Neither button closes the dialog itself.
     */
    public CancelDialogListener listener;

    public CancelConfirmDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp, turned into pixels for this screen's density.
        int padding = SystemUtils.dpToPxWithContext(activity, 16);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.color.white);
        titleView = new TextView(activity);
        // Default mobile-data texts; a caller can replace them through titleView and messageView.
        titleView.setText(R.string.cancel_confirm_title);
        root.addView(titleView);
        messageView = new TextView(activity);
        messageView.setText(R.string.cancel_confirm_message);
        messageView.setTextColor(activity.getResources().getColor(R.color.lucky_money_text));
        root.addView(messageView);
        continueButton = new Button(activity);
        continueButton.setText(R.string.cancel_confirm_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
        root.addView(continueButton);
        giveUpButton = new Button(activity);
        giveUpButton.setText(R.string.cancel_confirm_give_up);
        giveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGiveUp();
                }
            }
        });
        root.addView(giveUpButton);
        setContentView(root);
    }
}
