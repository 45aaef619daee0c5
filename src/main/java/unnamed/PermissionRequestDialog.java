/*
 * Permission prompt dialog with a settings button and a description text. Its show and dismiss do
 * nothing while the host activity is finishing, and they catch and print any Throwable. Its back
 * press can pass through to the host activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.ralrobex.sdk.R;

/** 权限请求对话框 */
public class PermissionRequestDialog extends BaseDialog {

  /**
   * True by default, so a back press both cancels the dialog and is passed on to the host
   * activity.
   */
  public boolean backPressedPassThrough = true;
  public Context context;
  public Button settingButton;
  public TextView descText;

  public PermissionRequestDialog(Context context) {
    super(context, R.style.dialog_clean_common);
    this.context = context;
    setContentView(R.layout.permission_req_dialog);
    setCanceledOnTouchOutside(true);
    // The views are looked up after setContentView, so both fields are set once construction
    // returns.
    settingButton = (Button) findViewById(R.id.setting_btn);
    descText = (TextView) findViewById(R.id.tv_desc);
  }

  /* (non-Javadoc)
   * @see android.app.Dialog#dismiss()
   */
  @Override
  public void dismiss() {
    try {
      if (context instanceof Activity) {
        if (((Activity) context).isFinishing()) {
          return;
        }
      }
      if (isShowing()) {
        super.dismiss();
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  /* (non-Javadoc)
   * @see android.app.Dialog#onBackPressed()
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if (backPressedPassThrough) {
      if (context instanceof Activity) {
        ((Activity) context).onBackPressed();
      }
    }
  }

  /* (non-Javadoc)
   * @see android.app.Dialog#show()
   */
  @Override
  public void show() {
    try {
      if (context instanceof Activity) {
        if (((Activity) context).isFinishing()) {
          return;
        }
      }
      // Returning when the dialog is already showing makes repeated show calls do nothing; errors
      // are printed, not thrown.
      if (isShowing()) return;
      super.show();
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }
}
