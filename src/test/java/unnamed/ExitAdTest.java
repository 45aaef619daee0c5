package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.talrobex.business.ad.AdsConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExitAdTest {

    @Test
    public void exitAdLimitIsReachedAfterTheConfiguredShows() {
        // The limits are stored as JSON under "key_condition_configs". Only the limit of 2 for
        // exit_main_page_key matters here.
        PreferenceHelper.putString("key_condition_configs",
                "{\"exit_main_page_key\":{\"max_pop_times\":2},\"splash_ad\":{\"max_pop_times\":5}}", "sp_mm_ad_times");
        AdFrequencyConfig config = AdFrequencyManager.getInstance().getConfig("exit_main_page_key");
        assertTrue(config.canShow());
        config.recordShow();
        // configMap must hold an entry whose count already includes the recorded show.
        assertTrue(AdFrequencyManager.getInstance().configMap.get("exit_main_page_key").canShow());
        config.recordShow();
        // Two recorded shows reach the limit of 2.
        assertFalse(AdFrequencyManager.getInstance().getConfig("exit_main_page_key").canShow());
    }

    @Test
    public void loadedExitAdShowsInContainerAndReportsShowAndDismiss() throws Exception {
        // Each pass checks one source, first 2 and then 1.
        for (int source : new int[]{2, 1}) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            ExitAdManager manager = new ExitAdManager();
            // A jd entry is passed over; the next source gives the ad.
            manager.show(activity, Arrays.asList(config(6), config(source)));
            // Idling the main looper lets the load finish and set exitAd.
            ShadowLooper.idleMainLooper();
            assertNotNull(manager.exitAd);
            assertEquals(source, manager.exitAd.sourceType);

            final StringBuilder events = new StringBuilder();
            // The callback is set after loading, so only the show and close events that follow are
            // recorded.
            manager.exitAd.callback = new AdInteractionCallback() {
                @Override
                public void onAdClicked() {
                    events.append("click ");
                }

                @Override
                public void onAdDismiss() {
                    events.append("dismiss ");
                }

                @Override
                public void onAdShow() {
                    events.append("show ");
                }
            };
            manager.exitAd.show(activity, container);
            assertEquals("show ", events.toString());
            assertEquals(1, container.getChildCount());

            ArrayList<View> close = new ArrayList<>();
            // The close control is found by its "Close" content description.
            container.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            close.get(0).performClick();
            // Closing reports dismiss and removes the ad view, and no click is reported.
            assertEquals("show dismiss ", events.toString());
            assertEquals(0, container.getChildCount());
        }
    }

    private static AdsConfig config(int source) throws Exception {
        // Only source and ad_id are set, with no weight.
        return new AdsConfig(new JSONObject().put("source", source).put("ad_id", "exit_" + source));
    }
}
