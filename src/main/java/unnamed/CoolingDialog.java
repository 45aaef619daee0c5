package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.superpower.good.R;

/**
 * A small message dialog of the cooling screens with an OK and a cancel button.
 */
public class CoolingDialog extends Dialog {

    /** What the buttons do besides closing the dialog; nothing unless overridden. */
    public interface Listener {
        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    /**
     * Left for the caller to set the message.
     */
    public TextView hintView;
    public Listener listener;
    /** Whether the cancel button closes the dialog. */
    public boolean cancelOnClick = true;

    public CoolingDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_cooling);
        hintView = findViewById(R.id.tv_cooling_dialog_hint);
        // The cancel button is handled by CancelClickListener, which is given this dialog.
        findViewById(R.id.btn_cooling_dialog_cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.btn_cooling_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK always closes first. With no listener it only closes.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }
}
