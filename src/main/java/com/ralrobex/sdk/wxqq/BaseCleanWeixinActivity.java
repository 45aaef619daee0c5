package com.ralrobex.sdk.wxqq;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.ralrobex.sdk.R;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.framework.base.BaseFrameActivity;

import unnamed.CleanEngine;
import unnamed.CleanEventDispatcher;
import unnamed.CleanListener;
import unnamed.CleanProgressListener;
import unnamed.DeletingFileDialog;
import unnamed.ScanPageController;
import unnamed.WeChatCacheScanner;

/**
 * The WeChat clean screen: a scan page (SpecialScanFragment) while CleanEngine scans WeChat's
 * folders with WeChatCacheScanner, then the category page (SpecialCategoryFragment) to tick
 * categories and clean them; the cleaned size goes to the result page (type 3).
 */
public abstract class BaseCleanWeixinActivity extends BaseFrameActivity
        implements CleanListener, CleanProgressListener {

    public ScanPageController pageController;
    public DeletingFileDialog deletingDialog;
    /** Size of the categories cleaned so far, counted before their files go. */
    public long cleanedSize;
    public boolean cleanStarted;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wx_activity_clean);
        pageController = new ScanPageController(getSupportFragmentManager(), R.id.fl_wx_content);
        SpecialScanFragment scanFragment = new SpecialScanFragment();
        scanFragment.pageController = pageController;
        pageController.showFragment(scanFragment);
        // Registered before the scan starts so no event is missed; removed in onDestroy.
        CleanEventDispatcher.getInstance().listeners.add(this);
        CleanEngine.startScan(new WeChatCacheScanner(this));
    }

    /** Called with the category page's banner container when that page shows. */
    public void onAttachCleanBanner(ViewGroup container) {
    }

    /** Cleans the ticked categories; at least one must be ticked. */
    public void startClean() {
        long size = 0;
        int ticked = 0;
        for (CategoryInfo category : CleanEngine.categoryList) {
            if (category.isSelected) {
                size += category.size;
                ticked++;
            }
        }
        // Nothing ticked means no clean, no dialog and no cleanStarted.
        if (ticked == 0) {
            Toast.makeText(this, R.string.wx_choose_one, Toast.LENGTH_SHORT).show();
            return;
        }
        // Lets onFinish tell the end of a clean from the end of the scan.
        cleanStarted = true;
        // Counted up again from zero for each clean as categories are cleaned.
        cleanedSize = 0;
        deletingDialog = new DeletingFileDialog(this);
        deletingDialog.show();
        CleanEngine.clean(this);
    }

    @Override
    public void onCleanStarted(Context context, int type) {
    }

    @Override
    public void onCategoryCleaned(Context context, int type, CategoryInfo categoryInfo) {
        // Summed per cleaned category, so a clean that stops part way reports only what was done.
        cleanedSize += categoryInfo.size;
    }

    @Override
    public void onStateChanged(boolean scanning, boolean cleaning) {
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onFinish() {
        // Ignored before a clean, while CleanEngine still reports cleaning, and after the screen
        // is destroyed.
        if (!cleanStarted || CleanEngine.cleaning || destroyed) {
            return;
        }
        if (deletingDialog != null) {
            deletingDialog.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("extra_trash_size", cleanedSize);
        // Result page type 3, with the size under "extra_trash_size".
        startActivity(CommonResultActivity.createIntent(3, bundle));
        // Closes this screen, so going back from the result page does not return here.
        finish();
    }

    @Override
    public void onDestroy() {
        pageController.destroyed = true;
        if (deletingDialog != null) {
            deletingDialog.dismiss();
        }
        // The dispatcher is shared; drop this screen from it.
        CleanEventDispatcher.getInstance().removeListener(this);
        super.onDestroy();
    }
}
