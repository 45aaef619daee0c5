/*
 * Click handler that sends the lp_app_detail_click_close event with the activity's f value and
 * then finishes that activity.
 */
package unnamed;

import android.view.View;

import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;

public class AppDetailCloseListener implements View.OnClickListener {

    public final AppDetailInfoActivity activity;

    public AppDetailCloseListener(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WallpaperUtil.sendEvent("lp_app_detail_click_close", activity.f);
        activity.finish();
    }
}
