/*
 * Loads result-page banner ads one config at a time and places them into two slots. showNextBanner
 * takes the next AdsConfig from the front of configs, skips invalid ones and calls loadBanner. It
 * asks for two ads while both slots are empty and one otherwise. The load callback fills slot 1
 * before slot 2, wraps each view in a ResultBannerItem and renders it through bindRenderListener.
 * An empty result or a failed load moves on to the next config, so configs must be set before the
 * first call; slot1Pending and slot2Pending are the state both paths share, and release tears down
 * items and views.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ralrobex.sdk.BaseActivity;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.business.result.adapter.ResultListAdapter;
import com.talrobex.business.ad.AdsConfig;
import com.talrobex.framework.adapter.BaseQuickAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 结果页 banner 广告的加载与展示
 */
public class AdBannerManager {

    /**
     * Views destroyed in release; the loop there reads this only when it is non-null.
     */
    public SparseArray<BannerAdView> bannerViews;

    /**
     * Queue of candidate ad configs; each showNextBanner call removes the head, and a null or
     * empty list ends the chain.
     */
    public List<AdsConfig> configs;
    /**
     * True until slot 1 gets a view; together with slot2Pending it decides how many ads to request
     * and which slot a single loaded view fills.
     */
    public boolean slot1Pending = true;
    public boolean slot2Pending = true;
    /**
     * Set to false whenever slot 2 is assigned a view.
     */
    public boolean bannerRendered = false;
    /**
     * Set to false whenever slot 1 is assigned a view.
     */
    public boolean failed = false;

    public Activity activity;
    public ResultListAdapter adapter;
    public int pageType;
    public int adWidth;

    public AdBannerManager(Activity activity, ResultListAdapter adapter, int pageType) {
        this.activity = activity;
        this.adapter = adapter;
        this.pageType = pageType;
        // Ad width is the screen width minus 26 dp in pixels; if 26 dp converts to 78 px on a 1080
        // px screen, ads are 1002 px wide.
        adWidth = SystemUtils.getScreenWidth(activity) - SystemUtils.dpToPxWithContext(this.activity, 26.0F);
    }

    /**
     * The active listener is attached before render is called; adType carries the config's source.
     */
    public static void bindRenderListener(AdBannerManager manager, ResultBannerItem item, int adType) {
        item.bannerView.setActiveListener(new BannerActiveListener(manager, item, adType));
        item.bannerView.render();
    }

    public final void showNextBanner() {
        if (SystemUtils.isEmptyCollection(configs)) {
            return;
        }

        // A BaseActivity is tested through its own destroyed flag and other activities through
        // isDestroyed, so no load starts for a dead page.
        if (activity instanceof BaseActivity ? ((BaseActivity) activity).destroyed : activity.isDestroyed()) {
            return;
        }

        // The head is consumed even if it proves unusable, so the recursion below walks the list
        // until it finds a valid config or reaches the end.
        final AdsConfig adsConfig = configs.remove(0);
        if (adsConfig == null || !adsConfig.isValid()) {
            showNextBanner();
            return;
        }
        // With both slots empty, one request asks for two ads and a try-show event is logged for
        // each slot.
        if (slot1Pending && slot2Pending) {
            loadBanner(2, !TextUtils.isEmpty(adsConfig.title) ? adsConfig.title : "", adsConfig);
            // "banner1_try_show_" + key
            Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                    formatKey("banner1_try_show_%s", adsConfig.source));
            // "banner2_try_show_" + key
            Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                    formatKey("banner2_try_show_%s", adsConfig.source));
        } else if (slot1Pending) {
            // "banner1_try_show_" + key
            Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                    formatKey("banner1_try_show_%s", adsConfig.source));
            // With a single open slot only one ad is requested, and the callback routes it to
            // whichever slot is still pending.
            loadBanner(1, !TextUtils.isEmpty(adsConfig.title) ? adsConfig.title : "", adsConfig);
        } else if (slot2Pending) {
            // "banner2_try_show_" + key
            Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                    formatKey("banner2_try_show_%s", adsConfig.source));
            loadBanner(1, !TextUtils.isEmpty(adsConfig.title) ? adsConfig.title : "", adsConfig);
        }
    }

    /**
     * Builds an analytics key from a source code: 1, 2 and 4 fill the %s with a network name,
     * while 3 and any other code return an empty key. For example,
     * formatKey("banner1_try_show_%s", 2) gives "banner1_try_show_gdt".
     */
    public final String formatKey(String prefix, int action) {
        String key = "";
        switch (action) {
            case 1:
                key = String.format(Locale.getDefault(), prefix, "toutiao");
                break;
            case 2:
                key = String.format(Locale.getDefault(), prefix, "gdt");
                break;
            case 3:
                break;
            case 4:
                key = String.format(Locale.getDefault(), prefix, "kshou");
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * Releases every item held by the adapter, drops the adapter so later calls skip that loop,
     * then destroys each view in bannerViews. The load callback also calls it when the page dies
     * mid-load.
     */
    public void release() {
        BaseQuickAdapter adapter = this.adapter;
        if (adapter != null && !SystemUtils.isEmptyCollection(adapter.data)) {
            for (Iterator iterator = adapter.data.iterator(); iterator.hasNext(); ) {
                ResultBaseItem item = (ResultBaseItem) iterator.next();
                item.release();
            }
        }
        this.adapter = null;
        if (bannerViews != null) {
            for (int i = 0; i < bannerViews.size(); i++) {
                bannerViews.valueAt(i).destroy();
            }
        }
    }

    /**
     * Fills an AdConfig for adNum ads at adWidth and hands it to the shared AdSdk instance; the
     * anonymous listener keeps config so its source can tag analytics and be passed on to the
     * render listener.
     */
    public final void loadBanner(int adNum, String title, final AdsConfig config) {
        AdSdk adSdk = AdSdk.Holder.INSTANCE;
        AdConfig adConfig = new AdConfig();
        adConfig.activity = activity;
        adConfig.adSource = config.source;
        adConfig.codeId = config.getAdId("");
        adConfig.title = title;
        adConfig.fetchCoreOnly = true;
        adConfig.adStyle = 1;
        adConfig.adCount = adNum;
        adConfig.height = -2;
        adConfig.width = adWidth;
        adConfig.timeout = 5000;
        adConfig.supportDeeplink = true;
        adConfig.requestMode = true;
        adConfig.showLogo = true;
        adConfig.marginBottom = 0;
        adConfig.marginTop = 0;
        adConfig.muted = false;
        adConfig.videoAutoPlay = false;
        adConfig.fullScreen = false;
        adConfig.padding = 0;
        adConfig.preload = false;
        adSdk.load(adConfig, new AdLoadListener() {
            @Override
            public void onLoadSuccess(List<BannerAdView> imageAdView) {
                // An empty result counts as no fill and falls through to the next config.
                if (SystemUtils.isEmptyCollection(imageAdView)) {
                    showNextBanner();
                    return;
                }
                // If the page died while loading, the received views are destroyed and the manager
                // is released instead of binding them.
                if (activity instanceof BaseActivity ? ((BaseActivity) activity).destroyed : activity.isDestroyed()) {
                    for (BannerAdView view : imageAdView) {
                        view.destroy();
                    }
                    release();
                    return;
                }
                // A single view goes to slot 1 if it is still pending, otherwise to slot 2; the
                // flag is cleared before rendering so a later request targets the other slot.
                if (imageAdView.size() == 1) {
                    if(slot1Pending) {
                        slot1Pending = false;
                        failed = false;
                        Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                                String.format(Locale.getDefault(), "try_render_banner1_%s", AdUtils.getAdSourceName(config.source)));

                        bindRenderListener(AdBannerManager.this, new ResultBannerItem(imageAdView.get(0), 1), config.source);
                    } else if(slot2Pending) {
                        slot2Pending = false;
                        bannerRendered = false;

                        bindRenderListener(AdBannerManager.this, new ResultBannerItem(imageAdView.get(0), 2), config.source);
                    }
                } else if (imageAdView.size() == 2) {
                    Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                            String.format(Locale.getDefault(), "try_render_banner1_%s", AdUtils.getAdSourceName(config.source)));
                    slot1Pending = false;
                    slot2Pending = false;
                    failed = false;
                    bannerRendered = false;

                    bindRenderListener(AdBannerManager.this, new ResultBannerItem(imageAdView.get(0), 1), config.source);
                    bindRenderListener(AdBannerManager.this, new ResultBannerItem(imageAdView.get(1), 2), config.source);
                }
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMsg) {
                // The next config is requested first. Failure events are then logged for each slot
                // whose pending flag is still set, since a failure leaves the flags untouched.
                showNextBanner();
                if(slot1Pending) {
                    Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                            String.format(Locale.getDefault(), "banner1_%s_fail_%d",
                                    AdUtils.getAdSourceName(config.source), errorCode));
                }
                if(slot2Pending) {
                    Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                            String.format(Locale.getDefault(), "banner2_%s_fail_%d",
                                    AdUtils.getAdSourceName(config.source), errorCode));
                }
            }
        });
    }
}
