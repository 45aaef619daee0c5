/*
 * Gives every activity built on it one helper that copies a navigation bar style onto a NaviBar
 * and onto the status bar, changing only the parts the style sets.
 */
package com.ralrobex.sdk;

import androidx.core.content.ContextCompat;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import unnamed.NaviBarStyle;
import unnamed.SystemUtils;

public abstract class BaseActivity extends BaseFrameActivity {

    /**
     * A zero field means the style leaves that part alone, so the bar keeps what it had. For
     * example, a style with only titleRes set changes the title text and nothing else. The title
     * and its color are resolved from resources against this activity.
     */
    public void applyNaviBarStyle(NaviBar titleNavi, NaviBarStyle style) {
        if (style.statusBarColor != 0) {
            SystemUtils.setStatusBarColorRes(this, style.statusBarColor);
        }
        if (style.backgroundRes != 0) {
            titleNavi.setBackgroundResource(style.backgroundRes);
        }
        if (style.leftBtnRes != 0) {
            titleNavi.setLeftBtnResource(style.leftBtnRes);
        }
        if (style.titleRes != 0) {
            titleNavi.setTitle(getString(style.titleRes));
        }
        if (style.titleColorRes != 0) {
            titleNavi.setTitleColor(ContextCompat.getColor(this, style.titleColorRes));
        }

        if (style.rightBtnBgRes != 0) {
            titleNavi.setRightBtnBgResource(style.rightBtnBgRes);
        }
    }

}
