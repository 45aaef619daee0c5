package com.ralrobex.sdk.wxqq;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrobex.sdk.R;

import unnamed.CleanEngine;
import unnamed.CleanEventDispatcher;
import unnamed.CleanListener;
import unnamed.FragmentAnimationListener;
import unnamed.ScanPageController;

/**
 * The scan page of a special clean: shows the scan's progress and, once the scan is done, fades
 * out and hands over to the category page.
 */
public class SpecialScanFragment extends Fragment implements CleanListener {
    /**
     * Must be set before the scan ends. While it is null, onFinish returns early and the page
     * never hands over.
     */
    public ScanPageController pageController;
    public TextView stateView;
    public ProgressBar progressBar;
    public boolean handedOver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wx_fragment_scan, container, false);
        stateView = view.findViewById(R.id.tv_wx_scan_state);
        progressBar = view.findViewById(R.id.pb_wx_scan);
        // The views were looked up just above, so the page starts at 0% straight away.
        onProgress(0);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is added before the check below. A finish that comes after this line
        // arrives through the dispatcher, and one that came earlier is caught by the check.
        CleanEventDispatcher.getInstance().listeners.add(this);
        // the scan may have ended before this page showed
        if (!CleanEngine.scanning) {
            onFinish();
        }
    }

    @Override
    public void onDestroyView() {
        CleanEventDispatcher.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onStateChanged(boolean scanning, boolean cleaning) {
    }

    @Override
    public void onProgress(int percent) {
        // Events can arrive before onCreateView has looked up the views.
        if (stateView == null) return;
        progressBar.setProgress(percent);
        stateView.setText(getString(R.string.wx_scanning, percent));
    }

    @Override
    public void onFinish() {
        // handedOver makes the fade run only once, even when onViewCreated and the dispatcher both
        // call this method.
        if (handedOver || CleanEngine.scanning || getView() == null || pageController == null) return;
        handedOver = true;
        onProgress(100);
        ObjectAnimator fade = ObjectAnimator.ofFloat(getView(), "alpha", 1f, 0f);
        fade.setDuration(300);
        fade.addListener(new FragmentAnimationListener(this, new SpecialCategoryFragment()));
        fade.start();
    }
}
