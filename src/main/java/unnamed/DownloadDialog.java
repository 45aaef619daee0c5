package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.superpower.good.R;

import io.reactivex.subjects.PublishSubject;

/**
 * The download dialog of a task's app: title, text, progress and a close button (told to the
 * callback); it closes itself when the app gets installed.
 */
public class DownloadDialog extends Dialog {

    public interface Callback {
        void onCloseClick();

        void onPositiveClick();

        void onNegativeClick();
    }

    /** The result of a tap on the close control. */
    public static final int RESULT_CLOSE = 1;

    public final String apkName;
    public final Callback callback;
    public final TextView titleView;
    public final TextView contentView;
    public final ProgressBar progressBar;
    /**
     * This is false by default, so close taps are ignored until it is set to true.
     */
    public boolean dismissible;
    /** The taps on the dialog's controls, told to the callback through OwnerResultConsumer. */
    public final PublishSubject<Integer> results = PublishSubject.create();

    /** Closes the dialog when the dialog's app is installed or replaced. */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Package broadcasts carry "package:<name>" as data, so the scheme-specific part is
            // the package name.
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            // TextUtils.equals treats two nulls as equal, so a broadcast without data closes a
            // dialog whose apkName is null.
            if (TextUtils.equals(packageName, apkName) && isShowing()) {
                dismiss();
            }
        }
    };

    public DownloadDialog(Activity activity, String title, String apkName, String content,
                          boolean showPositive, boolean showNegative, Callback callback) {
        super(activity);
        this.apkName = apkName;
        this.callback = callback;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The 16 dp padding is converted to pixels for this activity's density.
        int padding = SystemUtils.dpToPxWithContext(activity, 16);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.color.white);
        TextView closeView = new TextView(activity);
        closeView.setText("✕");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                results.onNext(RESULT_CLOSE);
            }
        });
        root.addView(closeView);
        titleView = new TextView(activity);
        titleView.setText(title);
        root.addView(titleView);
        contentView = new TextView(activity);
        contentView.setText(content);
        root.addView(contentView);
        // Only the horizontal style draws a determinate bar. The default ProgressBar is a spinner
        // that ignores setProgress.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar);
        setContentView(root);
        // Back presses and outside taps do not close the dialog. Closing goes through the close
        // control and the callback.
        setCancelable(false);
        // A PublishSubject only delivers to subscribers present at emission. This one is attached
        // before any control can be tapped.
        results.subscribe(new OwnerResultConsumer(this));
    }

    /** Tells the callback about a tap; the close control only works while the dialog is dismissible. */
    public static void handleResult(DownloadDialog dialog, int result) {
        // Only close results are handled, and only while the dialog is dismissible and a callback
        // is set. Anything else is dropped.
        if (result == RESULT_CLOSE && dialog.dismissible && dialog.callback != null) {
            dialog.callback.onCloseClick();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog's window title so that the text goes into the title view.
        titleView.setText(title);
    }

    public void showDialog() {
        // The guard keeps repeated calls from calling show() again on a visible dialog.
        if (!isShowing()) {
            show();
        }
    }

    public void setProgress(int progress) {
        // Progress is expected from 0 to 100, to match setMax(100).
        progressBar.setProgress(progress);
    }
}
