// Stand-in for the Kuaishou SDK's splash ad: a plain fragment that reports its show.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public Fragment getFragment(final SplashScreenAdInteractionListener listener) {
        return new SplashFragment(listener);
    }

    /** The splash page: a text, told shown when its view is made. */
    public static class SplashFragment extends Fragment {
        private final SplashScreenAdInteractionListener listener;

        public SplashFragment(SplashScreenAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("Ad");
            listener.onAdShowStart();
            return view;
        }
    }
}
