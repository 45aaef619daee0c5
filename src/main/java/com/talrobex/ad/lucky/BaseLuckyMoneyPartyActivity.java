/*
 * Runs the lucky money party page. The page has a list of app ads filled by a LuckyMoneyPresenter
 * and a banner carousel that starts with a built-in introduction image. At creation it also makes
 * two config-driven ad requests: banner ads, and a preloaded exit popup. The activity casts itself
 * to LuckyMoneyPartyActivity throughout and registers itself as the presenter's callback and
 * listener, receiving results in onResult, failures in onFinish and banner ads in onAdsLoaded. On
 * resume it removes list items whose app is installed or recorded as downloaded, then delivers the
 * list again. A back press shows the exit ad if it is ready and otherwise finishes, with a delayed
 * check as a fallback.
 */
package com.talrobex.ad.lucky;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.ad.R;
import com.talrobex.ad.lucky.adapter.LuckyMoneyBannerAdapter;
import com.talrobex.ad.lucky.adapter.LuckyMoneyPartAdapter;
import com.talrobex.ad.lucky.view.LuckyMoneyBannerView;
import com.talrobex.ad.lucky.view.LuckyMoneyPartyHintView;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.m.luckymoney.LuckyMoneyPartyActivity;
import com.talrobex.business.ad.AdsConfig;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdItem;
import unnamed.AdLoadController;
import unnamed.AdSdk;
import unnamed.AdWrapper;
import unnamed.AdsConfigManager;
import unnamed.DownloadRecorder;
import unnamed.LuckyMoneyPresenter;
import unnamed.MainHandler;
import unnamed.PartAdItem;
import unnamed.ResultRecyclerTracker;
import unnamed.SpreadEntryHolder;
import unnamed.BannerAdLoadListener;
import unnamed.ExitAdCloseListener;
import unnamed.ExitPopupLoadCallback;
import unnamed.Logger;
import unnamed.PartyNaviListener;
import unnamed.PartyRetryListener;
import unnamed.PartyVisibleRangeListener;
import unnamed.SystemUtils;

/**
 * 组合广告（中奖页）
 */
public abstract class BaseLuckyMoneyPartyActivity<T extends AdLoadController> extends BaseFrameActivity implements AdLoadController.Callback,
        LuckyMoneyPartAdapter.ItemClickListener, AdLoadController.Listener, LuckyMoneyBannerAdapter.ItemEventListener {
    public View gaussView;
    public NaviBar naviBar;
    public RecyclerView recyclerView;
    public LuckyMoneyPartAdapter partAdapter;
    public LuckyMoneyBannerView bannerView;
    public LuckyMoneyPartyHintView hintView;
    /**
     * Set in onSafeCreate, then released and set to null in onDestroy, so any later reader must
     * check for null.
     */
    public T presenter;
    /**
     * When this is true, both onBackPressed and exitCheckRunnable return without doing anything.
     */
    public boolean finishing = false;
    /**
     * Copied from SpreadEntryHolder.current at creation; its title becomes the page title and its
     * key goes to the presenter.
     */
    public SpreadEntryHolder spreadEntry;


    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.lucky_money_color));
        setContentView(R.layout.activity_lucky_money_party);
        // Casts to the concrete subclass, so any other subclass would throw ClassCastException
        // here.
        LuckyMoneyPartyActivity activity = (LuckyMoneyPartyActivity) this;
        // Without a current spread entry there is no key or title, so the page closes before any
        // view is wired up.
        if ((activity.spreadEntry = SpreadEntryHolder.current) == null) {
            Logger.log("lucky_money", "spreadEntry is null");
            finish();
            return;
        }
        recyclerView = findViewById(R.id.rcv_app_list);
        hintView = findViewById(R.id.hint_view);
        bannerView = findViewById(R.id.banner_view);
        gaussView = findViewById(R.id.view_lucky_gauss);
        // Banner部分，如果无广告默认显示自己的banner页
        ArrayList<AdItem> bannerItems = new ArrayList<>();
        // The introduction image is wrapped as the only initial banner item; onAdsLoaded later
        // replaces the whole banner list.
        ImageView introduceView = new ImageView(this);
        introduceView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        introduceView.setImageResource(R.drawable.lucky_money_introduce_img);
        bannerItems.add(new AdItem(introduceView));
        bannerView.setBannerEventListener(this);
        bannerView.setData(bannerItems);
        hintView.setBtnClickListener(new PartyRetryListener(this));
        naviBar = findViewById(R.id.navibar);
        naviBar.setLeftBtnResource(com.superpower.good.R.drawable.bg_btn_back);
        naviBar.setRightBtnBgResource(com.superpower.good.R.drawable.icon_luckymoney_rule);
        naviBar.rightBtn.setText(com.superpower.good.R.string.red_envelope_rule_title);
        naviBar.setTitle(activity.spreadEntry.title);
        naviBar.setListener(new PartyNaviListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The tracker reports the visible item range of the list to PartyVisibleRangeListener.
        new ResultRecyclerTracker().attach(recyclerView, layoutManager, new PartyVisibleRangeListener(this));
        partAdapter = new LuckyMoneyPartAdapter(R.layout.item_lucky_money_party,
                com.superpower.good.R.drawable.app_download_item_bg);
        partAdapter.bindToRecyclerView(recyclerView);
        partAdapter.itemClickListener = this;
        // The presenter receives the subclass activity and the entry key, and is stored as T
        // through an unchecked cast, so T must accept a LuckyMoneyPresenter.
        AdLoadController controller = new LuckyMoneyPresenter(activity, activity.spreadEntry.key);
        presenter = (T) controller;
        controller.callback = this;
        controller.listener = this;
        // The list stays hidden under hint state 1 until onResult or onFinish decides what to
        // show.
        recyclerView.setVisibility(View.INVISIBLE);
        hintView.showState(1);
        presenter.load();

        // Banner request: a random config for the lucky_money_banner slot is used only if it
        // exists and is valid, and its source sets the ad type.
        LuckyMoneyPresenter bannerPresenter = (LuckyMoneyPresenter) presenter;
        AdsConfig bannerConfig = AdsConfigManager.InstanceHolder.instance.pickRandomAd("lucky_money_banner");
        if (bannerConfig != null && bannerConfig.isValid()) {
            int adType = bannerConfig.source;
            AdLoadController.Listener eventListener = bannerPresenter.listener;
            if (eventListener != null) {
                eventListener.onCountChanged(adType);
            }
            // Express mode is on for every source except 1 and 2; for example, source 3 gives true
            // and source 2 gives false.
            boolean expressMode = adType != 2 && adType != 1;
            Activity presenterActivity = bannerPresenter.activity;
            String adId = TextUtils.isEmpty(bannerConfig.adId) ? "" : bannerConfig.adId;
            AdConfig request = new AdConfig();
            request.activity = presenterActivity;
            request.adSource = adType;
            request.codeId = adId;
            request.expressMode = expressMode;
            // Exactly three banner ads are requested with a 5-second timeout, no retry and
            // autoShow on; results go to BannerAdLoadListener along with the presenter and type.
            request.minCount = 3;
            request.maxCount = 3;
            request.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            request.width = ViewGroup.LayoutParams.MATCH_PARENT;
            request.timeout = 5000;
            request.autoShow = true;
            request.showDownloadConfirm = true;
            request.supportDeeplink = true;
            request.paddingHorizontal = 0;
            request.paddingVertical = 0;
            request.dialogStyle = false;
            request.fullScreen = false;
            request.landscape = false;
            request.retryCount = 0;
            request.preload = false;
            AdSdk.Holder.INSTANCE.load(request, new BannerAdLoadListener(bannerPresenter, adType));
        }

        // Exit popup request: picked the same way from the lucky_money_exit_popup_ad slot, but for
        // at most one ad, in dialog style, preloaded and not auto-shown, so it waits for
        // onBackPressed to show it.
        LuckyMoneyPresenter exitPresenter = (LuckyMoneyPresenter) presenter;
        AdsConfig exitConfig = AdsConfigManager.InstanceHolder.instance.pickRandomAd("lucky_money_exit_popup_ad");
        if (exitConfig != null && exitConfig.isValid()) {
            AdLoadController.Listener eventListener = exitPresenter.listener;
            if (eventListener != null) {
                eventListener.onState(exitConfig.source);
            }
            Activity presenterActivity = exitPresenter.activity;
            int adType = exitConfig.source;
            // A missing ad id falls back to "", the same empty id the banner request uses.
            String adId = !TextUtils.isEmpty(exitConfig.adId) ? exitConfig.adId : "";
            AdConfig request = new AdConfig();
            request.activity = presenterActivity;
            request.adSource = adType;
            request.codeId = adId;
            request.expressMode = false;
            request.minCount = 0;
            request.maxCount = 1;
            request.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            request.width = ViewGroup.LayoutParams.MATCH_PARENT;
            request.timeout = 5000;
            request.autoShow = false;
            request.showDownloadConfirm = true;
            request.supportDeeplink = true;
            request.paddingHorizontal = 0;
            request.paddingVertical = 0;
            request.dialogStyle = true;
            request.fullScreen = false;
            request.landscape = false;
            request.retryCount = 0;
            request.preload = true;
            AdSdk.Holder.INSTANCE.load(request, new ExitPopupLoadCallback(exitPresenter, exitConfig));
        }

    }


    @Override
    public void onResult(List<PartAdItem> data) {
        // Results that arrive after destruction are dropped without touching the views.
        if (destroyed) {
            return;
        }
        // A non-empty list replaces the adapter contents and hides the hint; a null or empty list
        // hides the list and shows hint state 3.
        if (data != null && !data.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            partAdapter.clearData();
            partAdapter.addData(data);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            hintView.showState(3);
        }
    }

    @Override
    public void onItemClose(AdItem clickedAdItem) {
        LuckyMoneyBannerView banner = bannerView;
        // Acts only if the closed item was in the banner list. It then rebuilds the carousel:
        // autoplay stops, the adapter gets the shortened list, and currentIndex is clamped. For
        // example, closing one of 3 items while on index 2 leaves 2 items and moves to index 1.
        if (banner.data.remove(clickedAdItem)) {
            banner.stopAutoPlay();
            LuckyMoneyBannerAdapter bannerAdapter = banner.adapter;
            bannerAdapter.items = banner.data;
            bannerAdapter.notifyDataSetChanged();
            if (banner.currentIndex >= banner.data.size()) {
                banner.currentIndex = banner.data.size() - 1;
            }
            banner.viewPager.setCurrentItem(banner.currentIndex);
            // With a single item left the indicator is hidden; otherwise it is resized and moved
            // to the clamped index, and autoplay restarts at the previous interval.
            if (banner.data.size() == 1) {
                banner.indicator.setVisibility(View.GONE);
            } else {
                banner.indicator.setCellCount(banner.data.size());
                banner.indicator.setCurrentPosition(banner.currentIndex);
            }
            banner.startAutoPlay(banner.intervalTime);
        }
    }

    @Override
    public void onBackPressed() {
        // The fallback check is posted on every back press, before the early returns. 800 ms later
        // it finishes the page if the exit ad is still not ready and finishing is not set.
        MainHandler.handler.postDelayed(exitCheckRunnable, 800);
        LuckyMoneyPartyActivity activity = (LuckyMoneyPartyActivity) this;
        if (activity.finishing) {
            return;
        }
        // If the exit ad is not ready the page closes at once; otherwise the preloaded ad is
        // shown, with an ExitAdCloseListener attached as its interaction listener.
        if (!((LuckyMoneyPresenter) activity.presenter).exitAdReady) {
            activity.finish();
            return;
        }
        AdWrapper wrapper = ((LuckyMoneyPresenter) activity.presenter).exitAd;
        wrapper.interactionListener = new ExitAdCloseListener(activity, wrapper);
        wrapper.show(activity, null);
    }

    public Runnable exitCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (finishing) {
                return;
            }
            LuckyMoneyPartyActivity activity = (LuckyMoneyPartyActivity) BaseLuckyMoneyPartyActivity.this;
            // Reads the presenter field again because onDestroy may have set it to null; nothing
            // happens in that case.
            AdLoadController presenter = activity.presenter;
            if (presenter != null && !((LuckyMoneyPresenter) presenter).exitAdReady) {
                activity.finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Releases the presenter, destroys every banner item whose view is a BannerAdView, and
        // removes any pending exit check so it cannot run after destruction.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (bannerView != null) {
            List<AdItem> items = bannerView.data;
            if (items != null) {
                for (AdItem item : items) {
                    View itemView = item.view;
                    if (itemView instanceof BannerAdView) {
                        ((BannerAdView) itemView).destroy();
                    }
                }
            }
        }
        MainHandler.handler.removeCallbacks(exitCheckRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay runs only while the page is in the foreground: it stops here and restarts in
        // onResume with a 3000 ms interval.
        bannerView.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            List<PartAdItem> data = presenter.result;
            if (data != null && !data.isEmpty()) {
                // Filters presenter.result in place through its iterator. An item is removed if
                // its package is installed, or if DownloadRecorder holds its package name (items
                // without adData) or its adData key (items with adData).
                for (Iterator<PartAdItem> iterator = data.iterator(); iterator.hasNext(); ) {
                    PartAdItem item = iterator.next();
                    if (SystemUtils.isAppInstalled(item.packageName)) {
                        iterator.remove();
                        continue;
                    }
                    if (item.adData == null) {
                        if (DownloadRecorder.getInstance().contains(item.packageName)) {
                            iterator.remove();
                        }
                    } else if (DownloadRecorder.getInstance().contains(item.adData.getKey())) {
                        iterator.remove();
                    }
                }
                // The filtered list goes back through the callback, which onSafeCreate set to this
                // activity, so onResult rebuilds the adapter, or shows hint state 3 if nothing
                // remains.
                if (presenter.callback != null) {
                    presenter.callback.onResult(presenter.result);
                }
            }
        }
        bannerView.startAutoPlay(3000);
    }


    public abstract boolean isRewardVideoEnabled();

    public abstract boolean isAdFree();

    @Override
    public void onFinish() {
        if (destroyed) {
            return;
        }
        recyclerView.setVisibility(View.INVISIBLE);
        // A load failure hides the list and shows hint state 2, unless the activity is already
        // destroyed.
        hintView.showState(2);
    }

    @Override
    public void onAdsLoaded(List<AdItem> data) {
        if (destroyed) {
            return;
        }
        // Banner ads replace every current banner item, including the introduction image.
        bannerView.setData(data);
        recyclerView.scrollTo(0, 0);
    }
}
