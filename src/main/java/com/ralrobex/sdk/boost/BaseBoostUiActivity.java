/*
 * Builds and drives the memory boost screen on top of the scan logic: it lays out the navigation
 * bar, memory summary and app lists, starts the scan, shows the results and runs the clean
 * animation. onSafeCreate either jumps straight to the result screen, or it inflates the layout,
 * binds the views, applies the style, calls initViews and starts the scan unless LifecycleHelper
 * defers it. Scan results land in appItems, which both the RecyclerView adapter and the shadow
 * GridView read. updateAfterScan then refreshes the counters and both views. The clear button
 * checks scanResult, asks the ProcessClearHelper to clear, then animates a scan bar over the list.
 */
package com.ralrobex.sdk.boost;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralrobex.sdk.R;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.HintView;
import com.talrobex.framework.view.NaviBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnimationEndListener;
import unnamed.EventTrackerHolder;
import unnamed.AppProcessItem;
import unnamed.BoostAnimatorUpdateListener;
import unnamed.BoostConfig;
import unnamed.BoostPolicy;
import unnamed.DeviceAdHelper;
import unnamed.EventTracker;
import unnamed.ItemClickListener;
import unnamed.LifecycleHelper;
import unnamed.ProcessClearHelper;
import unnamed.Logger;
import unnamed.ScanManager;
import unnamed.ScanReporter;
import unnamed.SystemUtils;

public abstract class BaseBoostUiActivity extends BaseBoostLogicActivity {

    /**
     * Set once the clear button passes its checks and cleaning begins.
     */
    public boolean isCleanRequested = false;

    /**
     * Reset to false at creation and read through the static isActive.
     */
    public boolean active;

    public NaviBar naviBar;

    public ViewGroup header;

    public BoostConfig boostConfig;

    /**
     * shadowGrid shows appItems through gridAdapter, where only selected items are visible;
     * appRecycler shows every item through appAdapter.
     */
    public GridView shadowGrid;
    public RecyclerView appRecycler;

    public ImageView scanBar;

    public CommonButton clearButton;

    public ProgressBar memoryProgress;
    public TextView totalMemText;
    public TextView trimStateText;

    public TextView memInfoText;
    public TextView indicatorText;
    public HintView hintView;
    public TextView cleanableCountText;
    public TextView cleanTipsText;
    /**
     * Both values are in megabytes and are filled in initViews from DeviceAdHelper.
     */
    public long totalMemory = 0;
    public long freeMemory = 0;

    public AppAdapter appAdapter;

    /**
     * Becomes true in updateAfterScan, so it marks that scan results have been shown;
     * ScanResultTask checks it before refreshing the banner.
     */
    public boolean isCleaned;

    @Override
    public void onProgress(long processFreedSize) {
        // Rounds the freed bytes up to whole megabytes before the int cast, so 1.2 MB shows as 2.
        String num = toWholeNumberText((int) Math.ceil(DeviceAdHelper.bytesToMb(processFreedSize)));
        totalMemText.setText(num);
    }

    public void initViews() {
        // The back arrow routes through onBackPressed, which in this class only records the press.
        naviBar.setListener(new NaviBar.OnNaviBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                // ignore
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (scanResult == null) {
                    // If user click clear button before scan finished.
                    return;
                }
                // Picks the first warning that applies: no processes at all, or nothing chosen.
                // Below Android 8.0 "nothing chosen" is judged by memoryToFree, and from 8.0 on by
                // the selected count.
                final long memoryToFree = scanResult.memoryToFree;
                String toastMessage = null;
                if (scanResult.getProcessCount() == 0) {
                    toastMessage = getString(R.string.no_apps_running);
                } else if (memoryToFree <= 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    toastMessage = getString(R.string.choose_at_least_one);
                } else if (scanResult.getSelectedCount() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    toastMessage = getString(R.string.choose_at_least_one);
                }

                // Any warning ends the click here, so nothing is tracked, cleared or animated.
                if (toastMessage != null) {
                    Toast.makeText(SystemUtils.app, toastMessage, Toast.LENGTH_LONG).show();
                    return;
                }

                EventTracker tracker = EventTrackerHolder.holder.tracker;
                if (tracker != null) {
                    tracker.track("speed", "scan_clean");
                }
                isCleanRequested = true;

                // Position 0 is the header view added in initViews; which position is targeted
                // depends on whether the indicator text is showing.
                if (indicatorText.getVisibility() == View.VISIBLE) {
                    appRecycler.smoothScrollToPosition(0);
                } else {
                    appRecycler.smoothScrollToPosition(1);
                }

                trimStateText.setText(R.string.mem_trimming);

                // scanner is set by startScan, which must have run for scanResult to be non-null
                // here; clearing is skipped when the scanner has no helper.
                ProcessClearHelper clearHelper = scanner.processClearHelper;
                if (clearHelper != null) {
                    clearHelper.clear();
                }

                indicatorText.setText(R.string.scanning_background_apps);
                cleanTipsText.setText(R.string.cleaning);

                // The animation setup runs 10 ms later on the recycler's queue, after the scroll
                // request above.
                appRecycler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // From here on, both lists ignore drag moves, grid item clicks are dropped
                        // and the button is hidden for the rest of the clean.
                        shadowGrid.setOnTouchListener(blockTouchListener);
                        appRecycler.setOnTouchListener(blockTouchListener);
                        shadowGrid.setOnItemClickListener(null);
                        clearButton.setVisibility(View.GONE);
                        int bottomOfRecyclerView = appRecycler.getHeight();
                        // The scan bar travels from 0 to the list height plus the button height
                        // plus 100 px. For example, a 1200 px list and a 150 px button give 1450.
                        final int finalHeight = bottomOfRecyclerView + clearButton.getButtonHeight() + 100;
                        // Megabytes and the selected count are captured now for the per-frame
                        // listener; the end listener gets the raw byte count.
                        final long sizeInMb = (long) DeviceAdHelper.bytesToMb(memoryToFree);
                        final int totalNum = scanResult.getSelectedCount();
                        ValueAnimator animator = ValueAnimator.ofInt(0, finalHeight);
                        Logger.debug("jdoe", "finalHeight", finalHeight);
                        animator.addUpdateListener(new BoostAnimatorUpdateListener(BaseBoostUiActivity.this, sizeInMb, totalNum));
                        scanBar.setVisibility(View.VISIBLE);
                        animator.addListener(new AnimationEndListener(BaseBoostUiActivity.this, memoryToFree, totalNum));
                        animator.setDuration(3000);
                        animator.start();
                    }
                }, 10);

            }
        });

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
        totalMemory = DeviceAdHelper.getTotalMemoryMb();
        freeMemory = DeviceAdHelper.getFreeMemoryMb();
        // Used memory is total minus free, and both are divided by 1024 to turn megabytes into
        // gigabytes. For example, 4096 total and 1024 free give 3.0 and 4.0.
        memInfoText.setText(getString(R.string.boost_memory_info, (totalMemory - freeMemory) * 1.0/1024, totalMemory * 1.0/1024));
        // The bar shows percent used: 1024 free of 4096 gives 100 - 25 = 75.
        memoryProgress.setProgress((int)(100.0 - freeMemory * 100.0 / totalMemory));

        appAdapter = new AppAdapter(R.layout.boost_item_memory_boost, appItems); // 用于显示原内容
        // Four columns. The native ad layout is added below as a header, so it scrolls with the
        // apps and takes adapter position 0.
        appRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        appRecycler.setAdapter(appAdapter);

        LayoutInflater inflater = LayoutInflater.from(this);

        View nativeAdView = inflater.inflate(R.layout.boost_native_ad, appRecycler, false);

        shadowGrid.setAdapter(gridAdapter);

        appAdapter.addHeaderView(nativeAdView);

        // Stored on fields so code outside initViews can reach the header and the ad container
        // inside it.
        this.nativeAdView = nativeAdView;
        this.adContainer = nativeAdView.findViewById(R.id.ad_container_native);
    }

    public View nativeAdView;
    public ViewGroup adContainer;

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        active = false;
        currentActivity = BaseBoostUiActivity.this;
        // 跳过加速，直接进入结果页
        boolean skip = BoostPolicy.shouldSkip();
        // The skip path opens result screen type 5 with zero count, size and percent, then
        // finishes, so none of the views below are created.
        if (skip) {
            MemoryBoostActivity boostActivity = (MemoryBoostActivity) this;
            Bundle bundle = new Bundle();
            bundle.putInt("extra_boost_total_release_count", 0);
            bundle.putLong("extra_boost_released_freedsize", 0);
            bundle.putFloat("extra_boost_released_percent", 0);
            boostActivity.startActivity(CommonResultActivity.createIntent(5, bundle));
            boostActivity.finish();
            return;
        }
        setContentView(R.layout.boost_activity_boost_df);
        naviBar = findViewById(R.id.naviBar);
        header = findViewById(R.id.boost_header);
        appRecycler = findViewById(R.id.gv_original);
        // Turns off change animations so notifyItemChanged redraws a tapped item without a
        // crossfade. The catch covers an item animator that is null or of another type.
        try {
            ((SimpleItemAnimator)appRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shadowGrid = findViewById(R.id.gv_shadow);
        scanBar = findViewById(R.id.scanbar);
        clearButton = findViewById(R.id.btn_clear_rightnow);
        memoryProgress = findViewById(R.id.progress);

        totalMemText = findViewById(R.id.tv_total_mem);
        trimStateText = findViewById(R.id.tv_trim_state);

        memInfoText = findViewById(R.id.tv_meminfo);
        indicatorText = findViewById(R.id.tv_indicator);
        hintView = findViewById(R.id.hv_hint);

        cleanableCountText = findViewById(R.id.tv_cleanable_app_count);
        cleanTipsText = findViewById(R.id.tv_clean_app_tips);

        // The loading hint stays up until ScanResultTask hides it; the scan bar stays hidden until
        // cleaning starts.
        hintView.showHint(HintView.State.LOADING, " ", " ");
        scanBar.setVisibility(View.GONE);

        BoostConfig.BoostConfigBuilder builder = new BoostConfig.BoostConfigBuilder();
        // The status bar and the background share one color resource.
        builder.statusBarColor = builder.backgroundColorRes = R.color.clean_blue;
        builder.titleRes = R.string.boost_name;
        builder.titleColorRes = R.color.clean_navi_bar_text;
        builder.leftBtnRes = R.drawable.bg_btn_back;

        BoostConfig config = this.boostConfig = new BoostConfig(builder, null);

        applyNaviBarStyle(naviBar, config.naviBarStyle);
        // applyNaviBarStyle reads backgroundRes rather than backgroundColorRes, so the background
        // color is set on the bar and the header directly.
        naviBar.setBackgroundResource(boostConfig.naviBarStyle.backgroundColorRes);
        header.setBackgroundResource(boostConfig.naviBarStyle.backgroundColorRes);

        // initViews needs every view above to be bound, since it attaches listeners and adapters
        // to them.
        initViews();

        // Android 8.0 and later show head_1 and older versions show head_0, matching the version
        // split in the clear button's checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById(R.id.head_0).setVisibility(View.GONE);
            findViewById(R.id.head_1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.head_0).setVisibility(View.VISIBLE);
            findViewById(R.id.head_1).setVisibility(View.GONE);
        }


        // When the helper defers, no scan starts here; the helper keeps this activity as its
        // listener and receives onResume calls from BaseBoostLogicActivity.
        resumeHelper = new LifecycleHelper(this);
        resumeHelper.listener = this;

        if (!resumeHelper.shouldDefer()) {
            startScan();
        }
    }

    // disable touch when clean up immediately.
    public View.OnTouchListener blockTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consumes only move events, so the lists cannot be dragged while taps and other
            // actions still reach the view.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        }
    };

    /**
     * Shared by appAdapter and gridAdapter and filled by ScanResultTask, so index i in the grid is
     * the same item as data index i in the recycler.
     */
    public List<AppProcessItem> appItems = new ArrayList<AppProcessItem>();

    /**
     * Inflates the same item layout on a white background. It hides unselected items with
     * INVISIBLE rather than GONE, so they keep their cell and the grid stays aligned with the
     * recycler.
     */
    public BaseAdapter gridAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return appItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(BaseBoostUiActivity.this, R.layout.boost_item_memory_boost, null);
                convertView.setBackgroundResource(R.color.clean_white);
            }

            RelativeLayout view = (RelativeLayout) convertView;
            AppProcessItem item = appItems.get(position);
            ImageView icon = view.findViewById(R.id.iv_app_icon);
            icon.setImageDrawable(item.icon);

            TextView name = view.findViewById(R.id.tv_app_name);
            name.setText(item.label);

            view.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);

            return view;
        }

    };


    public static boolean isActive(BaseBoostUiActivity activity) {
        return activity.active;
    }


    /**
     * Binds each item's icon, label and state icon, and gives each row an ItemClickListener built
     * with the position passed to convert.
     */
    public class AppAdapter extends BaseQuickAdapter {

        public AppAdapter(int layoutResId, @Nullable List<AppProcessItem> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object item, final int position) {
            AppProcessItem processItem = (AppProcessItem) item;
            baseViewHolder.setImageDrawable(R.id.iv_app_icon, processItem.icon);
            baseViewHolder.setText(R.id.tv_app_name, processItem.label);

            // Selected items show the check icon and the rest show the locked icon.
            int checkMarkRes = processItem.selected ? R.drawable.ic_check_sel_app : R.drawable.icon_locked;
            baseViewHolder.setImageResource(R.id.iv_state, checkMarkRes);
            baseViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }
    }

    /**
     * Needs scanResult to be set. A negative changedPosition, as ScanResultTask passes, refreshes
     * the whole recycler; otherwise only that item is refreshed, offset past the header rows, so
     * position 2 with one header becomes adapter position 3. The shadow grid is always fully
     * refreshed.
     */
    public final void updateAfterScan(int changedPosition) {
        isCleaned = true;
        long freedMemoryBytes = scanResult.memoryToFree;
        int freedMemory = (int) Math.ceil(DeviceAdHelper.bytesToMb(freedMemoryBytes));
        String num = toWholeNumberText(freedMemory);
        totalMemText.setText(num);
        trimStateText.setText(R.string.mem_can_trim);

        cleanableCountText.setText(String.valueOf(scanResult.getSelectedCount()));

        gridAdapter.notifyDataSetChanged();
        if (changedPosition < 0) {
            appAdapter.notifyDataSetChanged();
        } else {
            appAdapter.notifyItemChanged(appAdapter.getHeaderLayoutCount() + changedPosition);
        }
    }

    /**
     * The int cast truncates toward zero; callers round up first, so this only drops the
     * fractional part, for example 3.0 gives "3".
     */
    private String toWholeNumberText(float freedMemory) {
        StringBuilder sb = new StringBuilder("");
        return sb.append((int) freedMemory).toString();
    }

    /**
     * 记录返回键已被按下
     */
    public boolean backPressed = false;


    @Override
    public void onPause() {
        // Sends any report data the shared scanner has collected before the activity pauses.
        HashMap<String, String> reportParams = ScanManager.getInstance().reportData;
        if (reportParams != null) {
            ScanReporter.report(reportParams);
        }
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Only sets backPressed; the superclass's default back handling is not invoked here.
        backPressed = true;
    }
}
