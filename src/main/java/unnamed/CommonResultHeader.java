/*
 * Builds the header view of a result page and fills its title and subtitle from the extras that
 * resultType selects. The constructor inflates the layout and binds four child views into fields
 * of the instance, cast to CoolingResultCard. A switch then reads that type's extras keys and sets
 * the texts. A missing key falls back to zero, which takes the same branch as an empty result, and
 * an unlisted type leaves the layout's own texts.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.superpower.good.R;

public abstract class CommonResultHeader {
    public boolean initialized;
    public Context context;
    public View headerView;
    public int resultType;

    public Bundle extras;

    public CommonResultHeader(Context context, ViewGroup container, int resultType, Bundle extras) {
        this.context = context;
        this.resultType = resultType;
        this.extras = extras;
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_common_result_header, container, false);
        // 绑定子类的视图并按结果类型展示数据
        CoolingResultCard card = (CoolingResultCard) this;
        // The cast above requires the concrete subclass to be CoolingResultCard; any other
        // subclass throws ClassCastException during construction.
        card.icon = (ImageView) headerView.findViewById(R.id.iv_finish_icon);
        card.titleView = (TextView) headerView.findViewById(R.id.tv_title);
        card.actionView = (TextView) headerView.findViewById(R.id.tv_sub_title);
        card.checkIcon = (ImageView) headerView.findViewById(R.id.iv_ice_mountain);
        switch (this.resultType) {
            case 5:
                // From Android 8.0 on, the result is shown as a count of released apps; below it,
                // as freed bytes plus an optional percent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 安卓8.0
                    int releaseCount = extras.getInt("extra_boost_total_release_count", 0);
                    // With no released apps, the subtitle shows the generic more-functions text
                    // instead of being hidden.
                    if (releaseCount > 0) {
                        card.titleView.setText(context.getString(R.string.common_result_phone_boost_app, releaseCount));
                        card.actionView.setVisibility(View.GONE);
                    } else {
                        card.titleView.setText(R.string.common_result_phone_boosted_finish);
                        card.actionView.setText(R.string.common_result_more_func);
                    }
                } else {
                    final long releaseSize = extras.getLong("extra_boost_released_freedsize", 0);
                    if (releaseSize > 0) {
                        String releaseSizeStr = FormatUtils.formatTrashSize(releaseSize);
                        card.titleView.setText(context.getString(R.string.common_result_phone_boost_size, releaseSizeStr));
                        final float percent = extras.getFloat("extra_boost_released_percent", 0f);
                        // A percent of zero or absent leaves the subtitle with whatever text the
                        // layout defines.
                        if (percent > 0f) {
                            card.actionView.setText(context.getString(R.string.common_result_phone_boost_percent, percent));
                        }
                    } else {
                        card.titleView.setText(R.string.common_result_phone_boosted_finish);
                        card.actionView.setText(R.string.common_result_more_func);
                    }
                }
                break;
            case 6:
                card.checkIcon.setVisibility(View.VISIBLE);
                int hotCount = extras.getInt("extra_hot_count", 0);
                if (hotCount > 0) {
                    // A positive hot count starts a CoolingCountdownTimer built with 60 and shows
                    // a wait message; this branch leaves the title as the layout sets it.
                    card.countdownTimer = card.new CoolingCountdownTimer(60L);
                    card.countdownTimer.start();
                    card.actionView.setText(R.string.common_result_cooling_wait);
                } else {
                    card.titleView.setText(R.string.common_result_cooling_project);
                    card.actionView.setText(R.string.common_result_more_func);
                }

                // The fan icon is set in both branches.
                card.icon.setImageResource(R.drawable.result_cooling_fans_icon);
                break;
            case 13:
                card.titleView.setText(R.string.common_result_the_power_saving_effect_has_reached_the_best);
                card.actionView.setText(R.string.common_result_more_func);
                break;
            case 1:
            case 3:
                // Types 1 and 3 share the size title; only type 1 adds a song-count subtitle.
                long trashSize = extras.getLong("extra_trash_size", 0);
                if (trashSize > 0) {
                    String sizeStr = FormatUtils.formatTrashSize(trashSize);
                    card.titleView.setText(context.getString(R.string.common_result_clean_finish, sizeStr));
                    if (this.resultType == 1) {
                        // Bytes are divided by 3.5 MiB (3,670,016) and truncated. For example, 10
                        // MiB (10,485,760) gives 2.857, shown as 2, and anything under 3.5 MiB
                        // gives 0 and the generic subtitle.
                        int songCount = (int) (trashSize / (3.5 * 1024 * 1024));
                        if (songCount > 0) {
                            card.actionView.setText(context.getString(R.string.common_result_clean_song_count, songCount));
                        } else {
                            card.actionView.setText(R.string.common_result_more_func);
                        }
                    } else {
                        card.actionView.setText(R.string.common_result_more_func);
                    }
                } else {
                    card.titleView.setText(R.string.common_result_no_finish);
                    card.actionView.setText(R.string.common_result_more_func);
                }
                break;
            case 4:
                int needCleanCount = extras.getInt("extra_notification_count", 0);
                // Zero and negative counts both show the no-messages title.
                if (needCleanCount <= 0) {
                    card.titleView.setText(R.string.common_result_no_msg);
                    card.actionView.setText(R.string.common_result_more_func);
                } else {
                    card.titleView.setText(context.getString(R.string.common_result_msg_cleaned, needCleanCount));
                    card.actionView.setText(R.string.common_result_more_func);
                }
                break;
            case 7:
                final long deepCleanSize = extras.getLong("extra_deep_clean_trash_size", 0L);
                String dcSize;
                String sizeUnit;
                // Sizes under 1 GiB are shown as whole megabytes by integer division, so
                // 500,000,000 bytes becomes "476" with "MB"; larger sizes go through
                // SystemUtils.formatGb with "GB". A negative size also takes the MB path before
                // its sign picks the no-space title below.
                if(deepCleanSize < 1024 * 1024 * 1024L) {
                    dcSize = "" + (deepCleanSize / 1024 / 1024);
                    sizeUnit = "MB";
                } else {
                    dcSize = SystemUtils.formatGb(deepCleanSize, false);
                    sizeUnit = "GB";
                }
                // The sign picks the title: positive shows the size, zero says nothing needs
                // optimizing, and negative shows the no-space text.
                if (deepCleanSize > 0L) {
                    card.titleView.setText(context.getString(R.string.common_result_optimize_deeply_done, dcSize, sizeUnit));
                } else if(deepCleanSize == 0L) {
                    card.titleView.setText(context.getString(R.string.common_result_no_need_optimize_deeply));
                } else {
                    card.titleView.setText(context.getString(R.string.common_result_no_space_deeply));
                }
                card.actionView.setText(R.string.common_result_more_func);
                break;
            case 14:
                // Whether the count key is present, not its value, separates a package deletion
                // result from the plain cleaned message; a present count of 0 still shows the
                // installation-package title.
                if (extras.containsKey("extra_install_pkg_delete_count")) {
                    int deleteCount = extras.getInt("extra_install_pkg_delete_count", 0);
                    long deleteSize = extras.getLong("extra_install_pkg_delete_size", 0L);
                    if (deleteCount == 0) {
                        card.titleView.setText(context.getString(R.string.common_result_cleaned_installation_package));
                    } else {
                        card.titleView.setText(context
                                .getString(R.string.install_pkg_delete_count, deleteCount + "",
                                        "" + SystemUtils.formatSizeTwoDecimals(deleteSize, false)));
                    }
                } else {
                    card.titleView.setText(context.getString(R.string.common_result_cleaned));
                }
                card.actionView.setText(R.string.common_result_more_func);
                break;
            default:
                break;
        }
    }
}
