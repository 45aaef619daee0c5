package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superpower.good.R;

/**
 * The red-envelope dialog: a header, a body, the task's message and the button that opens the
 * reward video.
 */
public class RewardDialog extends Dialog {
    public final TextView headerView;
    public final TextView bodyView;
    public final TextView messageView;
    public final Button confirmButton;

    public RewardDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16dp converted to pixels for this screen, e.g. 32 px at density 2.
        int padding = SystemUtils.dpToPxWithContext(activity, 16);
        root.setPadding(padding, padding, padding, padding);
        // A color resource as background fills the whole dialog content with that color.
        root.setBackgroundResource(R.color.red_package_color);
        headerView = new TextView(activity);
        headerView.setText(R.string.red_envelope_reward_title);
        headerView.setTextColor(activity.getResources().getColor(R.color.white));
        root.addView(headerView);
        bodyView = new TextView(activity);
        bodyView.setTextColor(activity.getResources().getColor(R.color.white));
        // The body gets no text here; it is public so the caller can fill it.
        root.addView(bodyView);
        messageView = new TextView(activity);
        messageView.setTextColor(activity.getResources().getColor(R.color.white));
        root.addView(messageView);
        confirmButton = new Button(activity);
        confirmButton.setText(R.string.red_envelope_reward_open);
        confirmButton.setBackgroundResource(R.color.lucky_money_button);
        root.addView(confirmButton);
        // The views show top to bottom in the order they were added.
        setContentView(root);
        // Back leaves the dialog up: its button is the only way on to the reward video.
        setCancelable(false);
    }

    public void setMessage(String message) {
        // Only the message changes; the header and button keep their resource texts.
        messageView.setText(message);
    }
}
