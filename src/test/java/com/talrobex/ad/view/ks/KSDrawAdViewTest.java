package com.talrobex.ad.view.ks;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.kwad.sdk.api.KsDrawAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DrawAdData;

@RunWith(RobolectricTestRunner.class)
public class KSDrawAdViewTest {

    /**
     * With no config, render adds one "Ad" text view whose width is -1 (MATCH_PARENT), so it spans
     * the whole view.
     */
    @Test
    public void withoutAConfigTheVideoIsShownFullWidth() {
        KSDrawAdView view = new KSDrawAdView(RuntimeEnvironment.getApplication(), null);
        view.adData = new DrawAdData(new KsDrawAd());
        view.render();
        assertEquals(1, view.getChildCount());
        assertEquals("Ad", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals(-1, view.getChildAt(0).getLayoutParams().width);
    }
}
