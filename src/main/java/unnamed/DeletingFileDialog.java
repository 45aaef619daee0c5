/*
 * Shows a modal dialog that cannot be cancelled, with an icon that keeps animating while it is
 * visible. onCreate builds an endless animator on the icon drawable's level. onStop cancels that
 * animator and onStart starts it again. show and dismiss log any failure as a warning instead of
 * throwing it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.ralrobex.sdk.R;

public class DeletingFileDialog extends Dialog
{
  public ImageView iconView;
  public ObjectAnimator iconAnimator;

  public DeletingFileDialog(Context paramContext)
  {
    super(paramContext, R.style.dialog_clean_common);
    setContentView(R.layout.vq_dialog_deleting_file);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    this.iconView = ((ImageView)findViewById(R.id.iv_icon));
  }

  public void dismiss()
  {
    try
    {
      super.dismiss();
      return;
    }
    catch (Throwable localThrowable)
    {
      Log.w(DeletingFileDialog.class.getSimpleName(), "dismiss() ", localThrowable);
    }
  }

  public void onCreate(Bundle paramBundle)
  {
    // The drawable level runs through its full 0 to 10000 range every 600 ms and repeats without
    // end.
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofInt(this.iconView.getDrawable(), "level", new int[] { 0, 10000 });
    localObjectAnimator.setDuration(600L);
    localObjectAnimator.setRepeatCount(-1);
    localObjectAnimator.start();
    this.iconAnimator = localObjectAnimator;
  }

  public void onStart()
  {
    super.onStart();
    // Shown again after a dismissal: the animation stopped in onStop runs again.
    if (!this.iconAnimator.isStarted()) {
      this.iconAnimator.start();
    }
  }

  public void onStop()
  {
    super.onStop();
    // Cancelling leaves the animator not started, which is the state onStart checks before
    // starting it again.
    this.iconAnimator.cancel();
  }

  public void show()
  {
    try
    {
      super.show();
      return;
    }
    catch (Throwable localThrowable)
    {
      Log.w(DeletingFileDialog.class.getSimpleName(), "show() ", localThrowable);
    }
  }
}
