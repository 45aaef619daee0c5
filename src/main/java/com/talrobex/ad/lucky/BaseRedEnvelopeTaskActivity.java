package com.talrobex.ad.lucky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrobex.ad.R;
import com.talrobex.battery.business.m.luckymoney.RedEnvelopeTaskActivity;
import com.talrobex.framework.base.BaseFrameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ApkTask;
import unnamed.AppInfo;
import unnamed.DownloadEvent;
import unnamed.DownloadRecorder;
import unnamed.FileUtils;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.PartAdItem;
import unnamed.RedEnvelopeCache;
import unnamed.RewardDialog;
import unnamed.SystemUtils;

/**
 * The trial-task page's logic: the task is browsing a page for 10 s (ADWebViewActivity) or getting
 * an app (download, install, open); once done the server is told, the reward dialog leads to the
 * reward video (request 2002), and a watched video asks the server for the red envelope.
 */
public abstract class BaseRedEnvelopeTaskActivity extends BaseFrameActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the two results apart by
     * them.
     */
    public static final int REQUEST_WEB = 2001;
    public static final int REQUEST_REWARD_VIDEO = 2002;
    /** The reward video's result when it was watched to the end. */
    public static final int RESULT_VIDEO_WATCHED = 1000;

    public Activity activity;
    public PartAdItem taskItem;
    /** The task's 360 ad, null for a task from the task server. */
    public com.ak.torch.core.ad.TorchNativeAd adItem;
    public ApkTask apkTask;
    public AppInfo downloadApp;
    public String spreadId;
    public Button downloadButton;
    public ProgressBar loadingView;
    /**
     * Touch positions in the button's own coordinates, set on down and on up by the touch
     * listener.
     */
    public Point downPoint = new Point();
    public Point upPoint = new Point();
    /** The task's own steps were reported to the server. */
    public boolean taskDone;
    public boolean downloadDone;
    public boolean downloading;
    /**
     * True from a watched video until the retrieve callback fails or shows a message. While it is
     * set, the task button ignores taps.
     */
    public boolean requestingReward;
    public boolean rewardReceived;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        activity = this;
        setContentView(R.layout.activity_red_envelope_task);
        taskItem = (PartAdItem) getIntent().getSerializableExtra("trial_task_item");
        spreadId = getIntent().getStringExtra("spread_id");
        // Without the task item there is nothing to show or do.
        if (taskItem == null) {
            finish();
            return;
        }
        // The 360 ad and the task item travel through ApkTask's static fields, not through the
        // intent.
        adItem = ApkTask.nativeAd;
        ApkTask.entry = taskItem;
        apkTask = new ApkTask();
        apkTask.callback = retrieveCallback;
        ((RedEnvelopeTaskActivity) this).rewardDialog = new RewardDialog(this);

        ((TextView) findViewById(R.id.tv_task_title)).setText(taskItem.title);
        ((TextView) findViewById(R.id.tv_task_desc)).setText(taskItem.desc);
        ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(this);
        // taskItem.icon must not be null here.
        builder.url = taskItem.icon.url;
        builder.into(findViewById(R.id.iv_task_icon));
        loadingView = findViewById(R.id.pb_task_loading);
        downloadButton = findViewById(R.id.btn_task);
        downloadButton.setText(taskItem.isWebTask() ? com.superpower.good.R.string.lucky_money_task_browse
                : com.superpower.good.R.string.red_envelope_task_download);
        downloadButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downPoint.set((int) event.getX(), (int) event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    upPoint.set((int) event.getX(), (int) event.getY());
                }
                // Returning false lets the click listener still get the tap.
                return false;
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTaskButtonClick(v);
            }
        });
        // Passes true when the task's key is not yet recorded as downloaded.
        updateDownloadButton(!DownloadRecorder.getInstance().contains(taskItem.getKey()));
    }

    public String getAdType() {
        // The ad type reported by the click hooks: "s_360" when a 360 ad came with the task,
        // "s_zlhd" otherwise.
        return is360Ad() ? "s_360" : "s_zlhd";
    }

    public boolean is360Ad() {
        return adItem != null;
    }

    public final void onTaskButtonClick(View view) {
        // A finished task, or a reward request in flight, makes the button do nothing.
        if (taskDone || requestingReward) {
            return;
        }
        // Branch order: a web task browses first, then a 360 ad handles the click. An app that is
        // already installed is opened and reported done. Only otherwise is a download started, and
        // only if none is running.
        if (taskItem.isWebTask()) {
            onLookWebClick(getAdType());
            startActivityForResult(ADWebViewActivity.createIntent(this, taskItem.url, taskItem.getKey()), REQUEST_WEB);
        } else if (is360Ad()) {
            onAdClick(view);
        } else if (SystemUtils.isAppInstalled(taskItem.packageName)) {
            onActivateClick(getAdType());
            Intent launch = getPackageManager().getLaunchIntentForPackage(taskItem.packageName);
            // getLaunchIntentForPackage gives null for an app with no launcher activity. The task
            // is still reported done in that case.
            if (launch != null) {
                startActivity(launch);
            }
            reportTaskDone();
        } else if (!downloading) {
            onDownloadTaskClick(getAdType());
            startDownload();
        }
    }

    /** Downloads the task's app from its url to "<apkName>.apk" in the download directory. */
    public void startDownload() {
        downloadApp = AppInfo.parse(null);
        downloadApp.name = taskItem.title;
        downloadApp.apkName = taskItem.packageName;
        apkTask.app = downloadApp;
        // Set before the thread starts, so a second tap cannot start a second download.
        downloading = true;
        initDemoDownloadDialog();
        onDownloadStatus(new DownloadEvent.Event(7, 0));
        final String url = taskItem.url;
        final File target = new File(FileUtils.getDownloadDir(), downloadApp.apkName + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // contentLength is -1 when the server does not send it. Then no progress
                        // is posted, only the final status.
                        long total = response.body().contentLength();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            long read = 0;
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                                read += n;
                                if (total > 0) {
                                    // Long arithmetic keeps read * 100 from overflowing. Example:
                                    // 3,000,000 of 6,000,000 bytes gives 50.
                                    postDownloadStatus(1, (int) (read * 100 / total));
                                }
                            }
                        }
                        // Reached only when the whole body was copied without an exception.
                        ok = true;
                    }
                } catch (Exception e) {
                    Logger.log("red_envelope_log", "download failed: " + e);
                }
                if (ok) {
                    // Recorded by key, so the next start of this page sees the app as downloaded.
                    DownloadRecorder.getInstance().add(taskItem.getKey());
                }
                // Success posts status 3 at 100; failure posts status 4 at 0.
                postDownloadStatus(ok ? 3 : 4, ok ? 100 : 0);
            }
        }, "red-envelope-download").start();
    }

    /**
     * Runs on the main thread. downloading is cleared on 3 or 4 even after destroy; only the UI
     * update is skipped then.
     */
    private void postDownloadStatus(final int status, final int progress) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (status == 3 || status == 4) {
                    downloading = false;
                }
                if (!destroyed) {
                    onDownloadStatus(new DownloadEvent.Event(status, progress));
                }
            }
        });
    }

    /** Tells the server the task's own steps are done; its answer leads to the reward dialog. */
    public final void reportTaskDone() {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AppInfo info = loadDownloadApp();
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The server's answer can arrive after the activity is gone.
                        if (destroyed) {
                            return;
                        }
                        if (info.isSuccess()) {
                            taskDone = true;
                            // Caching the key keeps the task marked as done.
                            RedEnvelopeCache.getInstance().put(taskItem.getKey());
                            onAppDownloadSuccess(info);
                            onRewardReady(info);
                        } else {
                            onRewardFail(info.code);
                            showTaskMessage(info.getMessage());
                            toast(info.getMessage());
                        }
                    }
                });
            }
        }, "red-envelope-task").start();
    }

    /**
     * Both the failure path and the message path clear requestingReward, so the task button works
     * again.
     */
    public final ApkTask.Callback retrieveCallback = new ApkTask.Callback() {
        @Override
        public AppInfo retrieve() {
            return loadLuckyMoneyPro();
        }

        @Override
        public void onRetrieveFailed(int code) {
            requestingReward = false;
            onRewardFail(code);
        }

        @Override
        public void showMessage(String message) {
            requestingReward = false;
            showTaskMessage(message);
            toast(message);
            onTaskRefresh();
        }
    };

    private void toast(String message) {
        if (!destroyed && !TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WEB) {
            // Only a page browsed for the full 10 s counts; leaving early reports nothing.
            if (data != null && data.getBooleanExtra("result_code_kay", false)) {
                reportTaskDone();
            }
        } else if (requestCode == REQUEST_REWARD_VIDEO) {
            // Any other result, a cancel included, goes to onRewardFail as the error code.
            if (resultCode == RESULT_VIDEO_WATCHED) {
                requestingReward = true;
                showLoading();
                // Runs retrieveCallback, which asks the server for the red envelope.
                apkTask.start();
            } else {
                onRewardFail(resultCode);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from installing: the app is there now, so the next tap opens it.
        if (downloadDone && !taskDone && taskItem != null && SystemUtils.isAppInstalled(taskItem.packageName)) {
            onDownloadStatus(new DownloadEvent.Event(6, 100));
            downloadButton.setText(com.superpower.good.R.string.lucky_money_task_go);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apkTask != null) {
            // Cleared so ApkTask no longer holds a callback into this activity.
            apkTask.callback = null;
            dismissRewardDialog();
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void dismissDialog(Dialog dialog) {
        // Dismisses only a dialog that exists and is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public abstract void resetDownloadState();

    public abstract void initDemoDownloadDialog();

    public abstract void updateDownloadButton(boolean hasDownload);

    public abstract void showTaskMessage(String message);

    public abstract void onActivateClick(String adType);

    public abstract boolean isRewardVideoEnabled();

    public abstract boolean isAdFree();

    public abstract void onLookWebClick(String adType);

    public abstract void onDownloadTaskClick(String adType);

    /** Tells the server the task's steps are done; runs on a background thread. */
    public abstract AppInfo loadDownloadApp();

    public abstract void onAdClick(View view);

    /** Asks the server for the red envelope; runs on a background thread. */
    public abstract AppInfo loadLuckyMoneyPro();

    public abstract void onAppDownloadSuccess(AppInfo downloadApp);

    public abstract void onRewardFail(int errorCode);

    public abstract void onRewardReady(AppInfo appInfo);

    public abstract void onTaskRefresh();

    public abstract void onDownloadStatus(DownloadEvent.Event event);

    public abstract void dismissRewardDialog();
}
