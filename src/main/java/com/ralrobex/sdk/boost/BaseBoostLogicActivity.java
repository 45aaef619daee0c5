/*
 * Holds the scan half of the memory boost screen: it starts a scan through the shared ScanManager,
 * receives progress and results, and hands the found processes to the UI. Callbacks reach the
 * activity only through weak references, so a scan that outlives the screen does nothing once the
 * activity is collected. startScan registers the callback. onScanFinished stores the snapshot in
 * scanResult and posts a ScanResultTask, which copies the non-null items into the UI subclass's
 * list and refreshes it. The task casts the activity to BaseBoostUiActivity and then to
 * MemoryBoostActivity, so the concrete screen must be both.
 */
package com.ralrobex.sdk.boost;

import android.view.View;

import com.ralrobex.sdk.BaseActivity;
import com.ralrobex.sdk.R;
import com.talrobex.battery.business.clean.MemoryBoostActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppProcessItem;
import unnamed.EventTrackerHolder;
import unnamed.BannerAdLoader;
import unnamed.EventTracker;
import unnamed.LifecycleHelper;
import unnamed.MainHandler;
import unnamed.ProcessSnapshot;
import unnamed.ScanManager;
import unnamed.SystemUtils;

public abstract class BaseBoostLogicActivity extends BaseActivity implements ScanManager.ScanCallback, LifecycleHelper.LifecycleListener {

    /**
     * Set by startScan to the ScanManager singleton and null until then; the UI subclass reads its
     * processClearHelper when the user asks to clean.
     */
    public ScanManager scanner;

    /**
     * Passed to register in startScan where a state listener is required; it ignores the scan
     * start and clean start events.
     */
    public static class NoOpScanListener implements ScanManager.ScanStateListener {
        @Override
        public void onScanStart() {}

        @Override
        public void onCleanStart() {}
    }

    /**
     * 静态扫描回调，通过弱引用防止activity泄露
     */
    public static class ActivityScanCallback implements ScanManager.ScanCallback {
        public WeakReference<BaseBoostLogicActivity> activityRef;

        public ActivityScanCallback(BaseBoostLogicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(long processFreedSize) {
            // Forwards to the activity only while it is still reachable; otherwise the progress
            // value is dropped.
            BaseBoostLogicActivity activity = this.activityRef != null ? this.activityRef.get() : null;
            if (activity != null) {
                activity.onProgress(processFreedSize);
            }
        }

        @Override
        public void onCleanDone() {
            BaseBoostLogicActivity activity = this.activityRef != null ? this.activityRef.get() : null;
            if (activity != null) {
                activity.onCleanDone();
            }

        }

        @Override
        public void onScanFinished(ProcessSnapshot processes) {
            BaseBoostLogicActivity activity = this.activityRef != null ? this.activityRef.get() : null;
            if (activity != null) {
                activity.onScanFinished(processes);
            }

        }
    }

    @Override
    public void onScanFinished(ProcessSnapshot processes) {
        // An empty snapshot only adds a message; it is still stored and posted, so the UI drops
        // its loading hint and shows empty counters.
        if (processes.getProcessCount() == 0) {
            SystemUtils.showMessage(getString(R.string.no_apps_running));
        }

        // Stored before posting so the clear button handler and updateAfterScan in the UI subclass
        // can read it.
        scanResult = processes;
        MainHandler.post(new ScanResultTask(this, scanResult));
    }

    public static class ScanResultTask implements Runnable {

        public WeakReference<BaseBoostLogicActivity> activityRef;
        public ProcessSnapshot processes;

        public ScanResultTask(BaseBoostLogicActivity activity, ProcessSnapshot processes) {
            activityRef = new WeakReference<>(activity);
            this.processes = processes;
        }

        @Override
        public void run() {
            // Stops early if the activity was collected while the task waited in the queue.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Builds the item list here, skipping null entries, then posts a second runnable
            // through MainHandler that touches the views.
            final List<AppProcessItem> itemList = new ArrayList<>();
            for (int i = 0; i < processes.getProcessCount(); i++) {
                AppProcessItem processItem = processes.getItem(i);
                if (processItem != null) {
                    itemList.add(processItem);
                }
            }
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-reads the weak reference because the activity may be gone by the time
                    // this second runnable runs.
                    BaseBoostLogicActivity activity = activityRef != null ? activityRef.get() : null;
                    if (activity == null) {
                        return;
                    }
                    BaseBoostUiActivity boostActivity = (BaseBoostUiActivity) activity;
                    boostActivity.appItems.addAll(itemList);
                    boostActivity.hintView.setVisibility(View.GONE);
                    // -1 asks updateAfterScan to refresh the whole recycler rather than one
                    // changed item.
                    boostActivity.updateAfterScan(-1);

                    /**
                     * 更新广告
                     */
                    MemoryBoostActivity memoryBoostActivity = (MemoryBoostActivity) boostActivity;
                    // The banner is refreshed only when the screen reports itself cleaned and a
                    // banner loader exists.
                    if (memoryBoostActivity.isCleaned) {
                        BannerAdLoader bannerAd = memoryBoostActivity.bannerAd;
                        if (bannerAd != null) {
                            bannerAd.refresh(true);
                        }
                    }
                }
            });
        }
    }


    /**
     * Latest scan snapshot. It is null until onScanFinished runs, which is why the clear button
     * checks it first.
     */
    public ProcessSnapshot scanResult;

    @Override
    public void onCleanDone() {
    }

    /**
     * Created in the UI subclass's onSafeCreate, so it is null before that; onResume guards
     * against that case.
     */
    public LifecycleHelper resumeHelper;

    @Override
    public void onResume() {
        super.onResume();
        if (resumeHelper != null) {
            resumeHelper.onResume();
        }
    }


    @Override
    public void startScan() {
        // Wraps this activity in ActivityScanCallback instead of registering it directly, so the
        // registered callback holds only a weak reference to the screen.
        scanner = ScanManager.getInstance();
        ActivityScanCallback scanCallback = new ActivityScanCallback(this);
        scanner.register(scanCallback, new NoOpScanListener());

        // Tracking is skipped when no tracker has been placed in the holder.
        EventTracker tracker = EventTrackerHolder.holder.tracker;
        if (tracker != null) {
            tracker.track("speed", "start_scan");
        }
    }

}
