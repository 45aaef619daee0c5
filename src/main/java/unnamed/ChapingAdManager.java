/*
 * Loads one interstitial ad for a result page by trying the ad configs set for a placement one at
 * a time, until one renders or the list runs out. One shared instance is used. init stores the
 * page context, scene and placement, starts a worker thread that loads the result items, and
 * begins the ad chain. A load failure or a render failure calls loadNextAd again without
 * refreshing the list, so the next config is tried. cancel and release stop the chain by setting
 * destroyed and dropping the context, and they destroy any rendered ad.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.business.ad.AdsConfig;

import java.util.List;
import java.util.Locale;

public class ChapingAdManager {

    public List<ResultBaseItem> adList;
    public List<AdsConfig> adConfigs;
    public Context context;
    public String placement;
    public int sceneId;
    public boolean destroyed;
    public static ChapingAdManager instance;
    public AdWrapper renderedAd;
    /** Set when the result page's "done" animation has played. */
    public boolean resultAnimDone;

    /**
     * Whether today's interstitial shows have reached the result-page cap of adCountLimitConfig
     * ("result_back_ad" max_pop_times); before that config has come there is no cap.
     */
    public static boolean reachedShowLimit() {
        int max = PreferenceHelper.getInt("max_common_ad_count_key", -1, AdFrequencyConfig.PREFS_FILE);
        return max >= 0 && !new AdFrequencyConfig("common_ad", max).canShow();
    }

    /** Counts one interstitial show for today's cap. */
    public static void countShow() {
        new AdFrequencyConfig("common_ad", 0).recordShow();
    }

    public static ChapingAdManager getInstance() {
        if (instance == null) {
            instance = new ChapingAdManager();
        }
        return instance;
    }

    /**
     * destroyed is set before release. Loads still in flight then stop at the destroyed check in
     * loadNextAd, and an ad that renders later is released in onRendered.
     */
    public void cancel() {
        destroyed = true;
        release();
    }

    public void release() {
        if (renderedAd != null) {
            renderedAd.callback = null;
            renderedAd.destroy();
            renderedAd = null;
        }
        // With context null, any later loadNextAd call returns at once until init sets a context
        // again.
        context = null;
    }

    public void init(Context context, int sceneId, String placement) {
        this.context = context;
        this.sceneId = sceneId;
        this.placement = placement;
        destroyed = false;
        adList = null;
        // The loader runs on a worker thread and tells the receiver on the main thread.
        new Thread(new ResultItemsLoader(this, new ResultItemsReceiver(this)), "result-items").start();
        loadNextAd(true);
    }

    // Loads the next configured ad; on failure the following config is tried.
    public final void loadNextAd(boolean deep) {
        // The previous ad reference is cleared on every attempt, even one that returns early
        // below.
        renderedAd = null;
        if (context == null) {
            return;
        }

        if (destroyed) {
            return;
        }

        if (TextUtils.isEmpty(placement)) {
            return;
        }

        if (reachedShowLimit()) {
            return;
        }

        // Only the first call of a chain (deep true, from init) fetches the configs for the
        // placement. Retries from the callbacks pass false and keep using the entries that remain.
        if (deep) {
            adConfigs = AdsConfigManager.InstanceHolder.instance.getAds(placement);
        }
        if (SystemUtils.isEmptyCollection(adConfigs)) {
            return;
        }
        final String pageName = CommonResultActivity.getPageName(sceneId);
        // Each attempt takes the head of the list, so the list shrinks by one per try. Example:
        // with configs A, B, C, a load failure on A calls loadNextAd(false), which removes and
        // tries B and leaves C for a further failure.
        AdsConfig config = adConfigs.remove(0);
        // A null or disabled entry ends the chain here, and later entries are not tried.
        if (null == config) {
            return;
        }
        if (!config.isEnabled()) {
            return;
        }
        if (config.source != 1) {
        }
        String feedId = config.getAdId("");
        final int adSource = config.source;
        // Logs a try event, named after the ad source, under the result page's name before the
        // request is sent.
        Analytics.getInstance().onEvent(pageName, String.format(Locale.getDefault(), "chaping_try_show_%s", AdUtils.getAdSourceName(adSource)));
        AdConfig request = new AdConfig();
        request.context = context;
        request.adSource = adSource;
        request.codeId = feedId;
        request.preload = false;
        request.orientation = 0;
        request.adCount = 1;
        request.expressHeight = -2;
        request.expressWidth = -1;
        request.timeout = 5000;
        request.fullScreen = false;
        request.videoAutoPlay = true;
        request.showClose = true;
        request.marginTop = 0;
        request.marginBottom = 0;
        request.muted = true;
        request.useTextureView = false;
        request.skippable = false;
        request.retryCount = 0;
        request.interstitial = true;
        // Callbacks can arrive after cancel. The destroyed and context checks at the top of
        // loadNextAd stop any retry they start.
        AdSdk.Holder.loader.load(request, new AdCallback() {
            @Override
            public void onLoadFailed(int code, String err) {
                // The failure event is logged after the next attempt has already been started.
                loadNextAd(false);
                Analytics.getInstance().onEvent(pageName, String.format(Locale.getDefault(), "chaping_%s_fail_%d", AdUtils.getAdSourceName(adSource), code));
            }

            @Override
            public void onRenderFailed(int code, String err) {
                loadNextAd(false);
                Analytics.getInstance().onEvent(pageName, String.format(Locale.getDefault(), "chaping_render_fail_%s_%s", AdUtils.getAdSourceName(adSource), code));
            }

            @Override
            public void onLoaded(AdWrapper ad) {
                Analytics.getInstance().onEvent(pageName, String.format(Locale.getDefault(), "chaping_try_render_%s", AdUtils.getAdSourceName(adSource)));
            }

            @Override
            public void onRendered(AdWrapper ad) {
                // An ad that renders after cancel is not kept; release() destroys it.
                renderedAd = ad;
                if (destroyed) {
                    release();
                }
            }
        });
    }

}
