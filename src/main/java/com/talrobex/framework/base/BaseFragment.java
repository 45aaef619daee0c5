package com.talrobex.framework.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A page of a {@link BaseFragmentActivity}: knows its host and may take the back key first.
 */
public class BaseFragment extends Fragment {
    public BaseFragmentActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity stays null when any other kind of activity hosts the page.
        if (context instanceof BaseFragmentActivity) {
            activity = (BaseFragmentActivity) context;
        }
    }

    /** Returns true when the page handled the back key itself. */
    public boolean handleBackPressed() {
        // The default returns false, so the host handles the back key.
        return false;
    }
}
