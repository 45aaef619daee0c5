/*
 * When an animation ends, asks the scan fragment's page controller to show the given fragment,
 * unless that controller is destroyed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.fragment.app.Fragment;

import com.ralrobex.sdk.wxqq.SpecialScanFragment;

public class FragmentAnimationListener extends AnimatorListenerAdapter {
  public final SpecialScanFragment scanFragment;
  public final Fragment fragment;

  public FragmentAnimationListener(SpecialScanFragment scanFragment, Fragment fragment) {
    this.scanFragment = scanFragment;
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // The controller and its destroyed flag are read when the animation ends, not at construction.
    ScanPageController controller = scanFragment.pageController;
    if (!controller.destroyed) {
      controller.showFragment(fragment);
    }
  }
}
