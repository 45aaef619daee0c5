package unnamed;

import androidx.annotation.Nullable;

import com.jd.ad.sdk.imp.feed.FeedAd;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.ad.view.jd.JdExpressedBannerAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad network jd (JD), source 6: express feed banners only.
 */
public class JdAdSource implements AdSource {

    @Override
    public void loadInterstitial(AdConfig config, @Nullable AdCallback callback) {
        // Interstitial, splash and full-screen video fail at once with code 0, since only banners
        // are served.
        if (callback != null) {
            callback.onLoadFailed(0, "jd: no interstitial");
        }
    }

    @Override
    public void loadBanner(final AdConfig config, @Nullable final AdLoadListener listener) {
        AdSdk.logRequest("jd", "banner", config.codeId);
        // Counted as a request for source 6 before the load starts.
        AdSdk.Reporter.instance.report(6);
        // One-element array so that the listener, made before the FeedAd, can reach it once it is
        // set.
        final FeedAd[] feedAd = new FeedAd[1];
        feedAd[0] = new FeedAd(GdtAdSource.contextOf(config), config.codeId, new FeedAd.FeedAdListener() {
            @Override
            public void onAdLoadSuccess() {
                AdSdk.logLoaded("jd", "banner", 1);
                BannerAdView view = new JdExpressedBannerAdView(GdtAdSource.contextOf(config), config);
                view.adData = new AdData(feedAd[0]);
                // Tags the data with source 6, the number reported for the request.
                view.adData.sourceType = 6;
                List<BannerAdView> views = new ArrayList<>(1);
                views.add(view);
                if (listener != null) {
                    listener.onLoadSuccess(views);
                }
                // Runs after the listener has the views, and whether or not a listener was given.
                AdSource.renderIfAutoShow(config, views);
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                AdSdk.logError("jd", "banner", msg, code);
                if (listener != null) {
                    listener.onLoadFailed(code, msg);
                }
            }
        });
        // Starts only after feedAd[0] is set, so the success callback never sees null there.
        feedAd[0].loadAd();
    }

    @Override
    public void loadSplash(AdConfig config, @Nullable SplashCallback callback) {
        if (callback != null) {
            callback.onError(0, "jd: no splash");
        }
    }

    @Override
    public void loadFullScreenVideo(AdConfig config, @Nullable FullScreenCallback callback) {
        if (callback != null) {
            callback.onLoadFailed(0, "jd: no full-screen video");
        }
    }
}
