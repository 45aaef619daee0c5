/*
 * Hosts the result screens: the page type in the intent titles the navigation bar and picks the
 * fragment shown, which is a screen ad, a common result or a result animation. createIntent builds
 * the launching intent, onNewIntent replaces the intent and runs showPage again, and
 * getPageName/getPageTag map a page type to a tag string. Calls to showPage less than 300 ms apart
 * are dropped.
 */
package com.talrobex.battery.business.result;

import android.content.Intent;
import android.os.Bundle;

import com.talrobex.battery.business.result.fragment.CommonResultFragment;
import com.talrobex.battery.business.result.fragment.ResultAnimFragment;
import com.talrobex.battery.business.result.fragment.ScreenAdFragment;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.framework.base.BaseFragmentActivity;
import com.talrobex.framework.view.NaviBar;
import com.superpower.good.R;

import unnamed.BackStackLogger;
import unnamed.ChapingAdManager;
import unnamed.CommonResultNaviListener;
import unnamed.SystemUtils;

public class CommonResultActivity extends BaseFragmentActivity {
    public int pageType;
    public NaviBar naviBar;

    /**
     * Time of the last showPage that was not dropped; starting at 0 lets the first call through.
     */
    public long lastClickTime = 0;

    @Override
    public void onSafeCreate(Bundle bundle) {
        fitStatusBar = false;
        currentActivity = this;
        fragmentContainerId = R.id.frg_container;
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new BackStackLogger(this));
        setContentView(R.layout.activity_common_result);
        showPage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before showPage, which reads the page type and extras from getIntent.
        setIntent(intent);
        showPage();
    }

    /**
     * Shows the result page for the page type in the intent; repeated calls within 300 ms are ignored.
     */
    public final void showPage() {
        // A second call 120 ms after the first returns here without reading the new intent, so the
        // page already shown stays.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        pageType = getIntent().getIntExtra("extra_page_type", -1);
        Bundle arg = getIntent().getExtras();
        // Missing extras or page type leads to onBackPressed, which gives the current fragment the
        // back press or, with no fragment, opens the main screen and finishes.
        if (arg == null) {
            onBackPressed();
            return;
        }
        if (pageType == -1) {
            onBackPressed();
            return;
        }

        naviBar = findViewById(R.id.naviBar);
        // Only the listed types set a title; any other type leaves the bar's title as it was.
        switch (pageType) {
            case 1:
                naviBar.setTitle(getString(R.string.tab_monitor_clean_full));
                break;
            case 3:
                naviBar.setTitle(getString(R.string.toolbox_wx_clean));
                break;
            case 7:
                naviBar.setTitle(getString(R.string.toolbox_deep_speed));
                break;
            case 6:
                naviBar.setTitle(getString(R.string.cooling_down));
                break;
            case 5:
                naviBar.setTitle(getString(R.string.tab_monitor_speed));
                break;
            case 4:
                naviBar.setTitle(getString(R.string.tab_monitor_push));
                break;
            case 13:
                naviBar.setTitle(getString(R.string.one_click_power_saving));
                break;
            case 14:
                naviBar.setTitle(getString(R.string.installation_package_cleanup_title));
                break;
            default:
                break;
        }

        naviBar.setListener(new CommonResultNaviListener(this));
        // The page type is written into the bundle that becomes the fragment's arguments.
        arg.putInt("extra_page_type", pageType);
        // Cooling with a hot count above 0 shows the screen ad when one is rendered and the common
        // result otherwise; cooling with a count of 0 falls through to the animation. Types 7 and
        // 14 show the common result, type 13 always shows the screen ad, and all other types show
        // the animation.
        if (pageType == 6 &&
                arg.getInt("extra_hot_count", 0) > 0) {
            if (ChapingAdManager.getInstance().renderedAd != null) {
                showFragment(ScreenAdFragment.newInstance(arg), false);
            } else {
                showFragment(CommonResultFragment.newInstance(arg), false);
            }
        } else if (pageType == 7 || pageType == 14) {
            showFragment(CommonResultFragment.newInstance(arg), false);
        } else if (pageType == 13) {
            ScreenAdFragment screenAdFragment = ScreenAdFragment.newInstance(arg);
            showFragment(screenAdFragment, false);
        } else {
            ResultAnimFragment resultAnimFragment = new ResultAnimFragment();
            resultAnimFragment.setArguments(arg);
            showFragment(resultAnimFragment, false);
        }
    }

    @Override
    public void onBackPressed() {
        // A current fragment that does not handle the back press lets the activity finish; with no
        // fragment, the main screen is opened first.
        if (currentFragment != null) {
            if (!currentFragment.handleBackPressed()) {
                finish();
            }
        } else {
            startActivity(MainActivity.createIntent());
            finish();
        }
    }

    /**
     * The page type is put in first, so an "extra_page_type" key inside arg overrides it when the
     * extras are copied.
     */
    public static Intent createIntent(int pageType, Bundle arg) {
        Intent intent = new Intent(SystemUtils.app, CommonResultActivity.class);
        intent.putExtra("extra_page_type", pageType);
        intent.putExtras(arg);
        return intent;
    }

    public static String getPageName(int pageType) {
        // Always the ad variant of the tag.
        return getPageTag(pageType, true);
    }

    /**
     * Without the ad flag each type gets its base tag; with it the tag gets an "_ad" suffix. In
     * the ad variant, "push clean" becomes "pushclean_ad" and "apk_clean" becomes "apkclean_ad".
     * Type 12 gives "lockscreen_ad" either way, and unlisted types give an empty string.
     */
    public static String getPageTag(int pageType, boolean containAd) {
        String tag = "";
        switch (pageType) {
            case 1:
                tag = "clean";
                if (containAd) {
                    tag = "clean" + "_ad";
                }
                break;
            case 3:
                tag = "wechat";
                if (containAd) {
                    tag = "wechat" + "_ad";
                }
                break;
            case 6:
                tag = "cooling";
                if (containAd) {
                    tag = "cooling" + "_ad";
                }
                break;
            case 5:
                tag = "speed";
                if (containAd) {
                    tag = "speed" + "_ad";
                }
                break;
            case 4:
                tag = "push clean";
                if (containAd) {
                    tag = "pushclean" + "_ad";
                }
                break;
            case 9:
                tag = "uem";
                if (containAd) {
                    tag = "uem" + "_ad";
                }
                break;
            case 8:
                tag = "verify";
                if (containAd) {
                    tag = "verify" + "_ad";
                }
                break;
            case 7:
                tag = "deepclean";
                if (containAd) {
                    tag = "deepclean" + "_ad";
                }
                break;
            case 10:
                tag = "bench";
                if (containAd) {
                    tag = "bench" + "_ad";
                }
                break;
            case 13:
                tag = "power";
                if (containAd) {
                    tag = "power" + "_ad";
                }
                break;
            case 14:
                tag = "apk_clean";
                if (containAd) {
                    tag = "apkclean" + "_ad";
                }
                break;
            case 12:
                tag = "lockscreen_ad";
                break;
            default:
                break;
        }
        return tag;
    }
}
