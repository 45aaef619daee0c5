/*
 * Shows the list page that follows a finished task: a header card, a titled list of function and
 * download items, banner ads, and a web view for page-specific content. onCreateView reads the
 * page type from the arguments and builds the list from ChapingAdManager's ad list, or from
 * default items when that list is null. It then filters the items, adds a title row and posts a
 * delayed loader. Each onResume removes items that no longer apply, refreshes the banner config
 * for the page type, shows the next banner, and reloads the web view once if needsReload was set.
 * onItemClick either drives a download task or starts the activity matching the item's type.
 * onDestroyView stops the header timer and releases the ad manager and the web view.
 */
package com.talrobex.battery.business.result.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.battery.business.app.AppManageActivity;
import com.talrobex.battery.business.app.AppNecessaryActivity;
import com.talrobex.battery.business.clean.CoolingDownActivity;
import com.talrobex.battery.business.clean.DeepClearActivity;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.clean.MessageBoxOpenActivity;
import com.talrobex.battery.business.clean.TrashCleanActivity;
import com.talrobex.battery.business.clean.WxCleanActivity;
import com.talrobex.battery.business.opt.MainOptActivity;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.battery.business.result.adapter.ResultListAdapter;
import com.talrobex.battery.business.result.view.CustomWebView;
import com.talrobex.battery.business.shortcus.OneKeyShortCutActivity;
import com.talrobex.battery.business.ui.TalrobexBrowserActivity;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.base.BaseFragment;
import com.talrobex.framework.base.BaseFragmentActivity;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;
import com.qihoo360.mobilesafe.opti.library.consecutivescroller.ConsecutiveScrollerLayout;
import com.superpower.good.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AdUtils;
import unnamed.AdBannerManager;
import unnamed.AdsConfigManager;
import unnamed.Analytics;
import unnamed.ChapingAdManager;
import unnamed.CancelConfirmDialog;
import unnamed.ClickUtil;
import unnamed.CommonResultHeader;
import unnamed.CoolingResultCard;
import unnamed.DownloadDialogCallback;
import unnamed.MainHandler;
import unnamed.OneKeyPermissionUtils;
import unnamed.OneKeyUtils;
import unnamed.ResultBaseItem;
import unnamed.ResultDelayedLoader;
import unnamed.ResultItem;
import unnamed.ResultItemFilter;
import unnamed.ResultListScrollCallback;
import unnamed.ResultRecyclerTracker;
import unnamed.ResultTitleItem;
import unnamed.ResultUrlProvider;
import unnamed.ResultVerticalScrollCallback;
import unnamed.ResultWebListener;
import unnamed.SystemUtils;

public class CommonResultFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    public View rootView;
    public Bundle arguments;
    public int pageType;
    /**
     * Read in onResume: when true, the web view is reloaded once and the flag is cleared.
     */
    public boolean needsReload = false;
    public CommonResultHeader header;
    /**
     * Passed to the adapter's constructor and filled afterwards in onCreateView. onItemClick looks
     * up clicked rows in this list by position.
     */
    public List<ResultBaseItem> resultItems = new ArrayList<>();
    public ResultListAdapter resultAdapter;
    public CustomWebView webView;
    public boolean hasLoaded = false;
    public RecyclerView resultListView;
    public AdBannerManager resultAdManager;
    public ConsecutiveScrollerLayout scrollerLayout;

    /**
     * The arguments must hold extra_page_type. Without it, onCreateView finishes the host
     * activity.
     */
    public static CommonResultFragment newInstance(Bundle args) {
        CommonResultFragment fragment = new CommonResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleBackPressed() {
        // The back press is consumed only when the web view has history to go back to. Returning
        // false leaves the press to the caller.
        boolean handled = webView != null && webView.webView.canGoBack();
        if (handled) {
            webView.webView.goBack();
        }
        return handled;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_result, null);
        arguments = getArguments();
        // With no arguments, or when the page type is missing (default -1), the host is finished
        // and no view is built. header then stays null, and onDestroyView checks for that.
        if (arguments == null) {
            activity.finish();
            return null;
        }
        pageType = arguments.getInt("extra_page_type", -1);
        if (pageType == -1) {
            activity.finish();
            return null;
        }
        // 关键界面打点，用户行为记录
        Analytics.getInstance().onEvent(CommonResultActivity.getPageTag(pageType, false),
                "result_show");
        // Page type 6, which onResume maps to the cooling banner key, shows a settings button in
        // the navigation bar. Casting the host means this page type requires a
        // CommonResultActivity host.
        if(pageType == 6){
            ((CommonResultActivity)activity).naviBar.setRightBtnBgResource(R.drawable.cool_setting_icon);
            ((CommonResultActivity)activity).naviBar.rightBtn.setText(R.string.tab_setting);
        }
        scrollerLayout = rootView.findViewById(R.id.csl_layout);
        resultListView = rootView.findViewById(R.id.result_list_view);
        webView = rootView.findViewById(R.id.custom_view);
        webView.setListener(new ResultWebListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        resultListView.setLayoutManager(layoutManager);
        // The header is always a CoolingResultCard, whatever the page type. onDestroyView depends
        // on this when it casts header back.
        header = new CoolingResultCard(getContext(), resultListView, pageType, arguments);
        resultAdapter = new ResultListAdapter(resultItems, pageType);
        resultAdapter.bindToRecyclerView(resultListView);
        resultAdapter.addHeaderView(header.headerView);
        // 注册回调 (the list adapter has no load-more footer to switch off)
        resultAdapter.onItemClickListener = this;
        // 设置滑动监听
        ResultRecyclerTracker tracker = new ResultRecyclerTracker();
        // Scroll events from both the inner recycler list and the outer scroller layout go to
        // callbacks that hold this fragment.
        tracker.attach(resultListView, layoutManager, new ResultListScrollCallback(CommonResultFragment.this));
        scrollerLayout.setOnVerticalScrollChangeListener(new ResultVerticalScrollCallback(CommonResultFragment.this));
        AdUtils.refreshItemList();
        // 获取通用列表并过滤
        ChapingAdManager manager = ChapingAdManager.getInstance();
        List<ResultBaseItem> originalList = manager.adList;
        // When the manager has no list yet, default items for this page type are used. Either
        // source then passes through ResultItemFilter before display.
        if (originalList == null) {
            originalList = ResultItem.createDefaultItems(SystemUtils.app, pageType);
        }
        List<ResultBaseItem> list = SystemUtils.filterList(originalList,
                new ResultItemFilter(manager));
        // 列表不为空时在顶部添加标题项
        if (!SystemUtils.isEmptyCollection(list)) {
            resultItems.addAll(list);
            // The title goes in at index 0 after the items are added, so three filtered items
            // become title plus three. An empty filtered list gets no title row at all.
            resultItems.add(0, new ResultTitleItem());
        }
        resultAdapter.notifyDataSetChanged();
        // The banner manager holds the adapter, and onResume later reads the adapter back from it
        // to remove items.
        resultAdManager = new AdBannerManager(activity, resultAdapter, pageType);
        String url = ResultUrlProvider.getUrl(pageType);
        // Only page types with a URL load web content, and the news_try_show event is logged only
        // when a load starts.
        if (!TextUtils.isEmpty(url)) {
            webView.webView.loadUrl(url);
            // 关键界面打点，用户行为记录
            Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                    "news_try_show");
        }
        // Page type 4 with a notification count of, say, 3 gives a 0 ms delay. Page type 4 with
        // count 0, or any other page type, gives 300 ms.
        long timeToWait = pageType == 4 &&
                arguments.getInt("extra_notification_count", 0)
                        != 0
                ? 0
                : 300;
        MainHandler.handler.postDelayed(new ResultDelayedLoader(CommonResultFragment.this), timeToWait);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nothing was built when onCreateView returned early for missing arguments or page type.
        if (header == null) {
            return;
        }
        // This cast holds because onCreateView always creates a CoolingResultCard once it gets
        // past its early returns.
        CoolingResultCard card = (CoolingResultCard) header;
        // The card is marked initialized and its timer is cancelled, so no countdown tick touches
        // views that have already been torn down.
        card.initialized = true;
        CountDownTimer timer = card.countdownTimer;
        if (timer != null) {
            timer.cancel();
            card.countdownTimer = null;
        }
        if (resultAdManager != null) {
            resultAdManager.release();
            // Setting the field to null makes onResume skip all banner and list work.
            resultAdManager = null;
        }
        if (webView != null) {
            // The underlying web view is destroyed together with this fragment's view.
            webView.webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order here is: resume each banner view, remove stale items, then refresh the banner
        // config and show the next banner.
        if (resultAdManager != null) {
            if (resultAdManager.bannerViews != null) {
                for (int index = 0; index < resultAdManager.bannerViews.size(); index++) {
                    resultAdManager.bannerViews.valueAt(index).resume();
                }
            }
            ResultListAdapter adapter = resultAdManager.adapter;
            if (adapter != null && !SystemUtils.isEmptyCollection(adapter.data)) {
                // Items for features that are already set up are removed: supper_cooling once all
                // one-key permissions are granted, and one_key_speed once its shortcut exists.
                if (OneKeyPermissionUtils.isAllGranted()) {
                    adapter.removeItemByKey("supper_cooling");
                }
                if (OneKeyUtils.isShortcutAdded()) {
                    adapter.removeItemByKey("one_key_speed");
                }
                // 已安装的下载项不再显示
                if (!SystemUtils.isEmptyCollection(adapter.data)) {
                    int size = adapter.data.size();
                    // The loop walks backwards, so a removal never shifts the entries still to be
                    // checked. For example, installed download items at 2 and 3 are removed as 3
                    // then 2 without skipping either.
                    while (--size >= 0) {
                        ResultBaseItem ele = (ResultBaseItem) adapter.data.get(size);
                        if (!(ele instanceof ResultItem)) {
                            continue;
                        }
                        ResultItem resultItem = (ResultItem) ele;
                        if ("download".equals(resultItem.type)
                                && SystemUtils.isAppInstalled(resultItem.downloadTask.packageName)) {
                            adapter.data.remove(size);
                        }
                    }
                }
                // One refresh covers all the removals above.
                adapter.notifyDataSetChanged();
            }
            String bannerKey;
            // Each listed page type has its own banner config key. The configs are fetched again
            // on every resume, just before the next banner is shown.
            switch (resultAdManager.pageType) {
                case 1:
                    bannerKey = "trash_clean_result_banner";
                    break;
                case 3:
                    bannerKey = "wx_clean_result_banner";
                    break;
                case 4:
                    bannerKey = "notification_clean_result_banner";
                    break;
                case 5:
                    bannerKey = "phone_boost_result_banner";
                    break;
                case 6:
                    bannerKey = "cooling_result_banner";
                    break;
                case 7:
                    bannerKey = "deep_clean_result_banner";
                    break;
                case 13:
                    bannerKey = "power_saving_result_banner";
                    break;
                case 14:
                    bannerKey = "apk_clean_result_banner";
                    break;
                default:
                    bannerKey = "";
                    break;
            }
            resultAdManager.configs = AdsConfigManager.InstanceHolder.instance.getAds(bannerKey);
            resultAdManager.showNextBanner();
        }
        // The flag is cleared before the reload, so each time it is set the page reloads only
        // once.
        if (needsReload && webView != null) {
            needsReload = false;
            webView.webView.reload();
            // 关键界面打点，用户行为记录
            Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                    "news_try_show");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (SystemUtils.isEmptyCollection(resultItems)) {
            return;
        }
        // Positions at or past the end of resultItems are ignored, as are rows that are not
        // ResultItems, such as the title row.
        if (position < resultItems.size()) {
            ResultBaseItem item = resultItems.get(position);
            if (!(item instanceof ResultItem)) {
                return;
            }
            ResultItem data = (ResultItem) item;
            // The double-click check comes after the lookup, so a rapid second tap neither logs an
            // event nor starts or pauses anything.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            Intent intent = null;
            // For download items, a running task is paused. Otherwise a network connection is
            // required. Off Wi-Fi, a download whose apk file already exists starts directly, and a
            // new one asks for confirmation through CancelConfirmDialog. On Wi-Fi, a toast is
            // shown and the download starts at once. Download items never open an activity.
            if (TextUtils.equals("download", data.type)) {
                // 关键界面打点，用户行为记录
                Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                        String.format(Locale.getDefault(), "download_%s",
                                data.downloadTask.displayName));
                if (data.downloadTask.running) {
                    data.downloadTask.pause();
                } else {
                    if (!SystemUtils.isNetworkAvailable()) {
                        SystemUtils.showToastRes(R.string.err_no_network);
                        return;
                    }
                    if (!SystemUtils.isWifiConnected()) {
                        if (SystemUtils.isExistingFile(data.downloadTask.apkPath)) {
                            ApkDownloadMgr.getInstance().startDownload(data.downloadTask, true);
                        } else {
                            CancelConfirmDialog dialog = new CancelConfirmDialog(activity);
                            dialog.listener = new DownloadDialogCallback(dialog, data);
                            dialog.show();
                        }
                    } else {
                        SystemUtils.showMessage(SystemUtils.app
                                .getString(R.string.click_self_ads_download_toast,
                                        data.downloadTask.displayName));
                        ApkDownloadMgr.getInstance().startDownload(data.downloadTask, true);
                    }
                }
                return;
            }
            // The event key depends on the type: deeplink_ plus the title, web_ plus the title, or
            // the item's own statKey under the page tag.
            if (TextUtils.equals("deeplink", data.type)) {
                // 关键界面打点，用户行为记录
                Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                        String.format(Locale.getDefault(), "deeplink_%s",
                                data.title));
            } else if (TextUtils.equals("open_browser", data.type)) {
                // 关键界面打点，用户行为记录
                Analytics.getInstance().onEvent(CommonResultActivity.getPageName(pageType),
                        String.format(Locale.getDefault(), "web_%s",
                                data.title));
            } else {
                // 关键界面打点，用户行为记录
                Analytics.getInstance().onEvent(CommonResultActivity.getPageTag(pageType, false),
                        data.statKey);
            }
            // A null or unlisted type leaves intent null, so the tap only logs its event.
            if (data.type != null) {
                switch (data.type) {
                    case "open_browser":
                        // 打开系统浏览器
                        if (data.openInBrowser) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(data.url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            intent = TalrobexBrowserActivity.createIntent(data.url);
                        }
                        break;
                    case "deeplink":
                        // The deeplink intent is made explicit and checked for a matching
                        // activity. If none resolves, a toast is shown and nothing is started.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.url));
                        SystemUtils.toExplicitIntent(intent);
                        if (intent.resolveActivity(SystemUtils.app.getPackageManager()) == null) {
                            SystemUtils.showToastRes(R.string.open_fail);
                            return;
                        }
                        break;
                    case "cooling":
                        intent = CoolingDownActivity.createIntent();
                        break;
                    case "deep_clean":
                        intent = DeepClearActivity.createIntent();
                        break;
                    case "phone_speed":
                        intent = MemoryBoostActivity.createIntent();
                        break;
                    case "trash_clean":
                        intent = TrashCleanActivity.getTrashCleanIntent();
                        break;
                    case "wx_clean":
                        intent = WxCleanActivity.getWxCleanIntent();
                        break;
                    case "supper_cooling":
                        intent = AbsOneKeyPermissionActivity.createIntent("src_cool");
                        break;
                    case "super_trash_clean":
                        intent = AbsOneKeyPermissionActivity.createIntent("src_clean");
                        break;
                    case "one_key_speed":
                        intent = OneKeyShortCutActivity.createIntent(0);
                        break;
                    case "one_key_cooling":
                        intent = OneKeyShortCutActivity.createIntent(1);
                        break;
                    case "notification_clean":
                        intent = MessageBoxOpenActivity.createIntent();
                        break;
                    case "power_saving":
                        intent = MainOptActivity.newIntent();
                        break;
                    case "app_manage":
                        intent = AppManageActivity.createIntent();
                        break;
                    case "necessary_app":
                        intent = AppNecessaryActivity.createIntent();
                        break;
                }
            }
            if (intent != null) {
                try {
                    activity.startActivity(intent);
                    // 浏览器和deeplink以外的跳转关闭当前页
                    if (!TextUtils.equals("open_browser", data.type)
                            && !TextUtils.equals("deeplink", data.type)) {
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A static accessor to the host activity that BaseFragment stores in its activity field.
     */
    public static BaseFragmentActivity getHostActivity(CommonResultFragment fragment) {
        return fragment.activity;
    }
}
