package com.talrobex.framework.base;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A screen that shows one {@link BaseFragment} at a time in its container view
 * ({@link #fragmentContainerId}); the screen sets the container and the manager before showing one.
 */
public abstract class BaseFragmentActivity extends BaseFrameActivity {
    public int fragmentContainerId;
    public FragmentManager fragmentManager;
    /** The fragment shown last. */
    public BaseFragment currentFragment;

    /** Shows the fragment in the container in place of the current one. */
    public void showFragment(BaseFragment fragment, boolean addToBackStack) {
        // fragmentManager and fragmentContainerId must be set first, or this fails.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(fragmentContainerId, fragment);
        if (addToBackStack) {
            // Back stack entries are named by the class's simple name, so two fragments of one
            // class share a name.
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // This does not throw after the state is saved, but the change may be lost when the screen
        // is restored.
        transaction.commitAllowingStateLoss();
        // currentFragment is updated at once, even though the commit runs later.
        currentFragment = fragment;
    }

    /**
     * Moves on to the fragment with the given enter and exit animations; allowStateLoss lets the
     * move happen after the screen's state was saved.
     */
    public void replaceFragment(BaseFragment fragment, int enterAnim, int exitAnim, boolean allowStateLoss) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No back stack entry is added, so back does not return to the previous fragment.
        transaction.setCustomAnimations(enterAnim, exitAnim);
        transaction.replace(fragmentContainerId, fragment);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            // commit() throws if the screen's state was already saved.
            transaction.commit();
        }
        currentFragment = fragment;
    }
}
