package com.talrobex.function.watchdog.permission.ui;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superpower.good.R;
import com.talrobex.framework.base.BaseFrameActivity;

import unnamed.Logger;
import unnamed.PermissionClickListener;
import unnamed.SystemUtils;

/**
 * Lists the special permissions the app's protections need (usage access, modify system
 * settings, display over other apps), each granted or not; tapping a missing one, or "fix all",
 * opens its system settings page.
 */
public class AbsOneKeyPermissionActivity extends BaseFrameActivity {
    /** Where the screen was opened from, e.g. "src_icon". */
    public String source;
    public long lastClickTime;
    public LinearLayout permissionList;

    /**
     * The order fixes the indexes used by isGranted and openSettings: 0 usage access, 1 write
     * settings, 2 overlay. Any index past 1 falls to the overlay case.
     */
    public static final int[] PERMISSION_NAMES = {R.string.permission_usage_access,
            R.string.permission_write_settings, R.string.permission_overlay};

    public static Intent createIntent(String source) {
        Intent intent = new Intent(SystemUtils.app, AbsOneKeyPermissionActivity.class);
        intent.putExtra("source", source);
        return intent;
    }

    public static void launch(Activity activity, String source) {
        Intent intent = createIntent(source);
        // Re-pointed at the caller's context with the same component, so the start goes through
        // that activity and its task.
        intent.setClass(activity, AbsOneKeyPermissionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_one_key_permission);
        source = getIntent().getStringExtra("source");
        permissionList = findViewById(R.id.ll_permission_list);
        findViewById(R.id.btn_fix_all).setOnClickListener(new PermissionClickListener(this));
    }

    @Override
    public void onResume() {
        // Rebuilt on every resume, so a permission granted in settings shows as granted on return.
        super.onResume();
        permissionList.removeAllViews();
        for (int i = 0; i < PERMISSION_NAMES.length; i++) {
            final int index = i;
            boolean granted = isGranted(i);
            TextView row = new TextView(this);
            // The padding is in pixels, not dp; the text size is in sp.
            row.setPadding(0, 24, 0, 24);
            row.setTextSize(16);
            row.setText(getString(PERMISSION_NAMES[i]) + "  -  "
                    + getString(granted ? R.string.one_key_permission_granted : R.string.one_key_permission_missing));
            if (!granted) {
                // Granted rows get no click, so tapping them does nothing.
                row.setOnClickListener(v -> openSettings(index));
            }
            permissionList.addView(row);
        }
    }

    public boolean isGranted(int index) {
        switch (index) {
            case 0:
                AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                // Only MODE_ALLOWED counts, so MODE_DEFAULT reads as not granted. checkOpNoThrow
                // reports a mode instead of throwing.
                return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                        getPackageName()) == AppOpsManager.MODE_ALLOWED;
            case 1:
                // Below API 23 both are granted at install, so they count as granted.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this);
            default:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
        }
    }

    /** Opens the settings page of the first missing permission from {@code from} on; finishes when all are granted. */
    public void requestPermission(int from) {
        // For example, requestPermission(1) checks only write settings and overlay, skipping usage
        // access.
        for (int i = from; i < PERMISSION_NAMES.length; i++) {
            if (!isGranted(i)) {
                openSettings(i);
                return;
            }
        }
        finish();
    }

    public void openSettings(int index) {
        Intent intent;
        // The usage-access page takes no package URI; the other two open straight at this app.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        switch (index) {
            case 0:
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                break;
            case 1:
                intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri);
                break;
            default:
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
                break;
        }
        // A device without one of these settings pages logs the failure instead of crashing.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Logger.logException("OneKeyPermission", e);
        }
    }
}
