/*
 * Runs a red-envelope trial task screen: the user downloads a promoted app, the screen follows the
 * download, and a reward dialog offers a reward video when the server reports the reward. The two
 * loaders fetch app details from the server for the current user and spread id. Download status
 * events drive one lazily built progress dialog. That dialog is tied to a package add/replace
 * receiver, which onDestroy unregisters. onPause raises the paused flag, and while it is set
 * onRewardReady and showTaskMessage only store their result. onResume then replays the stored
 * reward or message, so no dialog is touched while the screen is in the background.
 */
package com.talrobex.battery.business.m.luckymoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ak.torch.shell.download.DownloadUtils;
import com.talrobex.ad.lucky.BaseRedEnvelopeTaskActivity;
import com.talrobex.battery.business.m.luckymoney.dialog.PackageChangeFilter;
import com.superpower.good.R;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ActivityStopCallback;
import unnamed.AdSdk;
import unnamed.Analytics;
import unnamed.ApiConstants;
import unnamed.ApkInstaller;
import unnamed.ApkTask;
import unnamed.AppInfo;
import unnamed.AppSessionManager;
import unnamed.CancelConfirmDialog;
import unnamed.CancelDialogListener;
import unnamed.DownloadAppRequest;
import unnamed.DownloadDialog;
import unnamed.DownloadEvent;
import unnamed.FileUtils;
import unnamed.HttpClient;
import unnamed.Logger;
import unnamed.PartAdItem;
import unnamed.ProDownloadRequest;
import unnamed.RewardDialog;
import unnamed.SystemUtils;
import unnamed.UserInfo;

/**
 * 领取红包的试玩任务页
 */
public class RedEnvelopeTaskActivity extends BaseRedEnvelopeTaskActivity implements ActivityStopCallback {

    /**
     * 页面处于暂停状态
     */
    public boolean paused;
    /**
     * 暂停状态时收到奖励
     */
    public boolean pendingReward;
    /**
     * 暂停状态时收到的提示文本
     */
    public String pendingMessage;

    /**
     * Progress dialog for the demo app download, built once by initDemoDownloadDialog and reused
     * by every later status event.
     */
    public DownloadDialog demoDownloadDialog;


    /**
     * Cleaned up in onDestroy when present, including unregistering its receiver.
     */
    public DownloadDialog downloadDialog;

    /**
     * Replaced by a new instance each time showCancelDialog runs while no earlier one is showing.
     */
    public CancelConfirmDialog cancelDialog;

    /**
     * showRewardDialog does nothing while this is null, and it is not assigned anywhere in this
     * class.
     */
    public RewardDialog rewardDialog;



    /**
     * Bundle keys that createIntent uses to pass the ad item and the spread id to this screen.
     */
    private static final String KEY_TASK_ITEM = "trial_task_item";
    private static final String KEY_SPREAD_ID = "spread_id";

    /**
     * The ad goes into the bundle as a Serializable, so PartAdItem must be serializable for the
     * intent to be built.
     */
    public static Intent createIntent(Context context, PartAdItem ad, String spreadId) {
        Intent intent = new Intent(context, RedEnvelopeTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TASK_ITEM, ad);
        bundle.putString(KEY_SPREAD_ID, spreadId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Gives code outside the class a way to start the download through the inherited
     * startDownload.
     */
    public static void triggerDownload(RedEnvelopeTaskActivity activity) {
        activity.startDownload();
    }

    /**
     * 删除已下载的安装包
     */
    public static void deleteApkFile(RedEnvelopeTaskActivity activity) {
        // The package is looked up as apkName plus ".apk" in the shared download folder, so an
        // apkName of "game" maps to game.apk. Nothing happens when that file is missing.
        ApkTask task = activity.apkTask;
        File dir = FileUtils.getDownloadDir();
        File apkFile = new File(dir, task.app.apkName + ".apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    @Override
    public void resetDownloadState() {

    }


    @Override
    public void initDemoDownloadDialog() {
        // Built only once, because onDownloadStatus calls this on every status event.
        if (demoDownloadDialog == null) {

            demoDownloadDialog = new DownloadDialog(activity,
                    "",
                    downloadApp.apkName, "",  true, true, new DownloadDialog.Callback() {
                @Override
                public void onCloseClick() {
                    showCancelDialog();
                }

                @Override
                public void onPositiveClick() {
                }

                @Override
                public void onNegativeClick() {
                }
            });

            demoDownloadDialog.dismissible = true;

            demoDownloadDialog.setTitle(getString(R.string.download_demo_app_red_envelope_title));

            demoDownloadDialog.contentView.setText(getString(R.string.download_demo_app_red_envelope_content));
            // The dialog appears at creation only on Wi-Fi. On other networks it first appears
            // when a progress or normal status event arrives.
            if (SystemUtils.isWifiConnected() ) {
                demoDownloadDialog.showDialog();
            }



            // The receiver is registered on the application context, so onDestroy must unregister
            // it there as well. Otherwise it would stay registered after the screen is gone.
            SystemUtils.app.registerReceiver(demoDownloadDialog.receiver, new PackageChangeFilter(demoDownloadDialog));

        }
    }

    public void showCancelDialog() {
        // The check stops a second confirm dialog from stacking on top of one that is already
        // open.
        if (cancelDialog == null || !cancelDialog.isShowing()) {
            cancelDialog = new CancelConfirmDialog(this);
            cancelDialog.listener = new CancelDialogListener() {
                @Override
                public void onGiveUp() {
                    cancelDialog.dismiss();
                    // 360 ads also cancel the download through the ad SDK, using the app key and
                    // the ad key. Each branch logs its own analytics event name.
                    if (is360Ad()) {
                        demoDownloadDialog.cancel();
                        DownloadUtils.cancelDownload(activity, AdSdk.Holder.config.getAppKey(), adItem.getKey());
                        Analytics.getInstance().onEvent("red", "cancel_task_360");
                    } else {
                        demoDownloadDialog.cancel();
                        Analytics.getInstance().onEvent("red", "cancel_task_zlhd");
                    }
                }

                @Override
                public void onContinue() {
                    cancelDialog.dismiss();
                }
            };
            cancelDialog.titleView.setText("");
            cancelDialog.messageView.setText(R.string.losing_reward_opportunities);
            cancelDialog.continueButton.setText(R.string.download_continue);
            cancelDialog.giveUpButton.setText(R.string.download_delete_give_up);
            cancelDialog.show();
        }
    }

    /**
     * Shows only the confirm button. Tapping it closes the dialog and opens the reward video
     * screen for a result under REQUEST_REWARD_VIDEO.
     */
    public final void showRewardDialog() {
        if (rewardDialog == null) {
            return;
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
                startActivityForResult(RedEnvelopeRewardVideoActivity.newIntent(), REQUEST_REWARD_VIDEO);
            }
        };
        rewardDialog.headerView.setVisibility(View.GONE);
        rewardDialog.bodyView.setVisibility(View.GONE);
        rewardDialog.confirmButton.setVisibility(View.VISIBLE);
        rewardDialog.confirmButton.setOnClickListener(onClickListener);
        // The check keeps a reward replayed from onResume from calling show again on a dialog that
        // is already visible.
        if (!rewardDialog.isShowing()) {
            rewardDialog.show();
        }
    }

    @Override
    public void updateDownloadButton(boolean hasDownload) {
        // Only the false case changes the button, to the disabled background with white text. A
        // true value leaves the button as it is.
        if (!hasDownload) {
            downloadButton.setBackgroundResource(R.drawable.shape_trial_task_download_unenable);
            downloadButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void showTaskMessage(String message) {
        dismissLoading();
        // While the screen is paused, the text is kept and onResume shows it later, so the newest
        // message wins.
        if (paused) {
            pendingMessage = message;
        } else {
            if (rewardDialog != null) {
                rewardDialog.setMessage(message);
            }
        }
    }

    @Override
    public void onActivateClick(String adType) {
        // Only the ad types "s_360" and "s_zlhd" send an event. TextUtils.equals also accepts a
        // null type, which simply logs nothing.
        if (TextUtils.equals("s_360", adType)) {
            Analytics.getInstance().onEvent("red", "jihuo_task_360");
        } else if (TextUtils.equals("s_zlhd", adType)) {
            Analytics.getInstance().onEvent("red", "jihuo_task_zlhd");
        }
    }

    @Override
    public boolean isRewardVideoEnabled() {

        return false;
    }


    @Override
    public boolean isAdFree() {
        return false;
    }

    @Override
    public void onLookWebClick(String adType) {
        Analytics.getInstance().onEvent("red", "look_web");
    }

    @Override
    public void onDownloadTaskClick(String adType) {
        if (TextUtils.equals("s_360", adType)) {
            Analytics.getInstance().onEvent("red", "download_task_360");
        } else if (TextUtils.equals("s_zlhd", adType)) {
            Analytics.getInstance().onEvent("red", "download_task_zlhd");
        }
    }

    @Override
    public AppInfo loadDownloadApp() {

        // Reads userInfo.userId straight away, so it expects the session to hold a user.
        // HttpClient.execute returns the response as JSON.
        String spreadId = this.spreadId;
        UserInfo userInfo = AppSessionManager.get(SystemUtils.app).userInfo;
        String userId = userInfo.userId;
        DownloadAppRequest request = new DownloadAppRequest(userId, spreadId);

        JSONObject object = HttpClient.execute(null, ApiConstants.baseUrl, request);
        // The app details are taken only from the "downloadAppCj" object. If the response is null
        // or lacks that object, AppInfo.parse receives null instead.
        if (object != null && object.optJSONObject("downloadAppCj") != null) {
            String info = object.optJSONObject("downloadAppCj").toString();
            return AppInfo.parse(info);
        }
        return AppInfo.parse(null);

    }

    @Override
    public void onAdClick(View view) {
        // For an ad whose app status is 3, the open demo dialog is closed first. The click is then
        // passed on with the recorded touch-down and touch-up points.
        if (adItem.getAPPStatus() == 3) {
            if (demoDownloadDialog.isShowing()) {
                demoDownloadDialog.cancel();
            }
        }

        adItem.onAdClick(this, view, downPoint, upPoint);
    }


    @Override
    public AppInfo loadLuckyMoneyPro() {
        String spreadId = this.spreadId;
        UserInfo userInfo = AppSessionManager.get(SystemUtils.app).userInfo;
        String userId = userInfo.userId;
        ProDownloadRequest request = new ProDownloadRequest(userId, spreadId);

        // Same flow as loadDownloadApp, but it reads the "downloadAppCjPro" object and logs the
        // raw response.
        JSONObject object = HttpClient.execute(null, ApiConstants.baseUrl, request);
        Logger.log("lucky_money", "gethongbaopro " + object);
        if (object != null && object.optJSONObject("downloadAppCjPro") != null) {
            String info = object.optJSONObject("downloadAppCjPro").toString();
            return AppInfo.parse(info);
        }
        return AppInfo.parse(null);
    }

    @Override
    public void onAppDownloadSuccess(AppInfo downloadApp) {
        // Puts the downloaded app's name into the reward dialog as its message.
        rewardDialog.setMessage(downloadApp.name);

        if (is360Ad()) {
            Analytics.getInstance().onEvent("red", "suc_app_360");
        } else {
            Analytics.getInstance().onEvent("red", "suc_app_zlhd");
        }
    }


    @Override
    public void onRewardFail(int errorCode) {
        // The error code becomes part of the event name, so code 102 logs "reward_fail_102".
        Analytics.getInstance().onEvent("red", String.format(Locale.getDefault(), "reward_fail_%s", errorCode));
    }

    @Override
    public void onRewardReady(AppInfo appInfo) {
        // The request flag is cleared even after the screen is destroyed. The loading state and
        // the received flag are changed only while it still exists.
        requestingReward = false;
        if (! destroyed) {
            dismissLoading();
            rewardReceived = true;
        }
        if (paused) {
            pendingReward = true;
        } else {
            showRewardDialog();
        }
    }

    @Override
    public void onTaskRefresh() {

    }

    @Override
    public void onDownloadStatus(DownloadEvent.Event event) {
        // Status 3 (logged as DOWNLOAD_DONE) marks the download finished before the dialog is
        // ensured. The switch below then closes the dialogs and starts the install.
        if (event.status == 3) {
            downloadDone = true;
            resetDownloadState();
        }
        initDemoDownloadDialog();


        // Statuses follow the log labels: 1 in progress, 2 paused, 3 done, 4 failed, 5 cancelled,
        // 6 installed, 7 normal. Any other value is ignored.
        switch (event.status) {
            case 1: {
                Logger.debug("RedEnvelopeTaskActivity", new Object[]{"DOWNLOAD_ING   progress : " + event.progress});
                if (!demoDownloadDialog.isShowing()) {
                    demoDownloadDialog.showDialog();
                }

                // The event's progress value is passed to the dialog unchanged.
                demoDownloadDialog.setProgress(event.progress);

                break;
            }

            case 4: {
                Logger.debug("RedEnvelopeTaskActivity", new Object[]{"DOWNLOAD_FAIL"});


                // A failure closes any pending cancel confirmation together with the progress
                // dialog, then shows a toast.
                dismissDialog(cancelDialog);


                if (demoDownloadDialog.isShowing()) {
                    demoDownloadDialog.cancel();
                }
                SystemUtils.showToastRes(R.string.money_app_download_failed);

                break;
            }
            case 3: {

                Logger.debug("RedEnvelopeTaskActivity", new Object[]{"DOWNLOAD_DONE"});
                downloadDone = true;
                dismissDialog(cancelDialog);
                if (demoDownloadDialog.isShowing()) {
                    demoDownloadDialog.cancel();
                }
                // Installs the package by its apkName, the same name deleteApkFile uses to find
                // the file.
                ApkInstaller.install(downloadApp.apkName);

                break;
            }

            case 5: {

                Logger.debug("RedEnvelopeTaskActivity", new Object[]{"DOWNLOAD_CANCEL"});

                if (demoDownloadDialog.isShowing()) {
                    demoDownloadDialog.cancel();
                }
                break;

            }
            case 6: {
                Logger.debug("RedEnvelopeTaskActivity", new Object[]{"INSTALLED_DONE"});
                break;
            }
            case 7: {

                Logger.debug("RedEnvelopeTaskActivity", new Object[]{"DOWNLOAD_NORMAL"});

                if (!demoDownloadDialog.isShowing()) {
                    demoDownloadDialog.showDialog();
                }


                break;
            }
            case 2: {

                Logger.debug("RedEnvelopeTaskActivity", new Object[]{"DOWNLOAD_PAUSE"});


                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each dialog is cancelled if it is showing, and its receiver is unregistered whenever the
        // dialog was created.
        super.onDestroy();

        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.cancel();
        }
        if (downloadDialog != null) {
            SystemUtils.app.unregisterReceiver(downloadDialog.receiver);
        }


        if (demoDownloadDialog != null && demoDownloadDialog.isShowing()) {
            demoDownloadDialog.cancel();
        }
        if (demoDownloadDialog != null) {
            SystemUtils.app.unregisterReceiver(demoDownloadDialog.receiver);
        }

    }

    @Override
    public void dismissRewardDialog() {
        // Assumes rewardDialog has been set.
        rewardDialog.dismiss();
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        // Clears the pause first, so showRewardDialog and the stored message are applied to a
        // visible screen. The message is then reset to an empty string, which TextUtils.isEmpty
        // treats as nothing stored.
        super.onResume();
        paused = false;
        if (pendingReward) {
            pendingReward = false;
            showRewardDialog();
        }
        if (!TextUtils.isEmpty(pendingMessage)) {
            if (rewardDialog != null) {
                rewardDialog.setMessage(pendingMessage);
            }
            pendingMessage = "";
        }
    }

}
