/*
 * Click handler for a one-key permission screen. It ignores a click that comes within 600 ms of
 * the last handled one, and otherwise notifies an optional global hook with the activity's source.
 * It then closes the activity when all permissions are granted, or else logs an event and starts a
 * permission request.
 */
package unnamed;

import android.view.View;

import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;

public class PermissionClickListener implements View.OnClickListener {
    final static long CLICK_INTERVAL = 600L;
    public final AbsOneKeyPermissionActivity activity;

    public PermissionClickListener(AbsOneKeyPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //防止多次点击
        long now = System.currentTimeMillis();
        // Math.abs also treats a clock that moved backwards as a recent click. For example, now
        // 1000 and last 1500 gives 500, which is under 600, so the click is ignored.
        if (Math.abs(now - activity.lastClickTime) < CLICK_INTERVAL) {
            //如果两次点击间隔低于阈值，则不响应第二次点击
            return;
        }
        PermissionClickHook clickHook = DeviceAdHelper.permissionClickHook;
        if (clickHook != null) {
            clickHook.onPermissionClick(activity.source);
        }
        if (WallpaperUtil.allPermissionsGranted()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        } else {
            WallpaperConfig.logEvent("permission", "request_permission_start");
            activity.requestPermission(0);
        }
        // The time is taken again after handling, so the 600 ms window starts when this click's
        // work ends.
        activity.lastClickTime = System.currentTimeMillis();
    }
}
