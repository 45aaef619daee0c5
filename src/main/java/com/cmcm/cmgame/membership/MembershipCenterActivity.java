/*
 * Shows the membership center web page: onCreate shows a loading state, builds a page URL from the
 * intent's pageId, source and coupon_id extras, and loads it in a WebView with JavaScript, DOM
 * storage and a GameVipJS bridge. A MembershipWebViewClient gets this activity as its
 * StringPairCallback, so onResult restyles the navigation bar and status bar from the page's
 * colour and theme. The back key is forwarded to the page as a JavaScript call while the web view
 * is visible. On finish, a caller that passed result_js_key 520 gets a JavaScript call string back
 * as the result, and onDestroy removes any pending login task.
 */
package com.cmcm.cmgame.membership;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.TransparentWebViewActivity;
import com.cmcm.cmgame.activity.BaseGameActivity;

import unnamed.ApiUrls;
import unnamed.MembershipWebViewClient;
import unnamed.JsEvalTask;
import unnamed.StringPairCallback;
import unnamed.LoginHelper;
import unnamed.PendingTask;

public class MembershipCenterActivity extends BaseGameActivity implements StringPairCallback {

  private static final String TAG = "MemberCenter";
  public WebView webView;
  public boolean paused = false;
  public View loadingLayout;
  public TextView messageText;
  public View refreshLayout;
  public View refreshButton;
  public View navBar;
  public ImageView backButton;
  public TextView navTitle;
  public View splitLine;
  public Handler handler;
  public String jsMethod;

  public int source;
  public PendingTask pendingTask;

  /**
   * Starts from the loading layout with the web view and nav bar hidden and the refresh layout
   * removed; onCreate calls it before the page load begins.
   */
  public final void showLoadingState() {
    messageText.setText(R.string.cmgame_sdk_loading);
    loadingLayout.setVisibility(View.VISIBLE);
    webView.setVisibility(View.INVISIBLE);
    navBar.setVisibility(View.INVISIBLE);
    refreshLayout.setVisibility(View.GONE);
  }

  /**
   * The theme must be non-null, because equals is called on it; only the exact value "dark"
   * selects the dark status bar style.
   */
  @Override
  public void onResult(String color, String theme) {
    TransparentWebViewActivity.applyNavStyle(color, theme, backButton, navBar, navTitle, splitLine);
    setStatusBarStyle(color, theme.equals("dark"));
  }

  @Override
  public void finish() {
    // The result is only set for callers that put 520 in result_js_key; the default of 0 skips
    // straight to the normal finish.
    if (520 == getIntent().getIntExtra("result_js_key", 0)) {
      // A jsMethod that is already set is sent back unchanged; otherwise the web view's visibility
      // picks one of the two calls.
      if (TextUtils.isEmpty(jsMethod)) {
        Log.i(TAG, "send back to game jsmethod empty");
        // A null web view counts as GONE, so it falls into the failure branch rather than
        // throwing.
        switch (webView == null ? View.GONE : webView.getVisibility()) {
          case View.VISIBLE: {
            Log.i(TAG, "webview visible");
            jsMethod = "javascript:notifyUserVipInfoUpdated()";
          }
          break;
          case View.GONE:
          case View.INVISIBLE: {
            Log.i(TAG, "webview invisible");
            jsMethod = "javascript:notifyUserVipInfoFetchFailed(\"no data prepared\")";
          }
        }
      } else {
        Log.i(TAG, "send back to game for jsmethod");
      }
      Intent intent = new Intent();
      intent.putExtra("result_js_key", jsMethod);
      // The result is set before super.finish so the caller receives it with code 1314.
      setResult(1314, intent);
    }
    super.finish();
  }

  //构建activity界面
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 绑定webview layout布局
    setContentView(R.layout.cmgame_sdk_activity_membership_layout);
    // 载入本地资源，对ui、参数配置以及内嵌h5 webview赋默认值
    loadingLayout = findViewById(R.id.loading_layout);
    // Each view is looked up once here; showLoadingState and the nav styling rely on these fields
    // being non-null.
    messageText = findViewById(R.id.txv_message);
    refreshLayout = findViewById(R.id.lot_refresh);
    refreshButton = findViewById(R.id.btn_refresh);
    webView = findViewById(R.id.web_view);
    navBar = findViewById(R.id.navBar);
    navTitle = findViewById(R.id.txvNavTitle);
    splitLine = findViewById(R.id.viewSplitLine);
    backButton = findViewById(R.id.navigation_back_btn);

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // 调用展示loading界面方法
    showLoadingState();
    // 加载h5 注入到给webview加载页面
    // 1. 从 intent 获取页面参数

    int pageId = getIntent().getIntExtra("pageId", 0);
    // 添加事件上报参数
    source = getIntent().getIntExtra("source", 0);
    // 添加事件上报参数
    String couponId = getIntent().getStringExtra("coupon_id");
    // 2. webview 加载url，增加参数（其中pageid接入方传入）
    String urlConfig = ApiUrls.VIP_PAGE + "?pageId="
            + pageId + "&source=" + source + "&couponId=" + (couponId == null ? "" : Uri.encode(couponId));
    // Both integer extras default to 0 and a missing coupon_id becomes an empty couponId; for
    // pageId 3, source 1 and no coupon the query is ?pageId=3&source=1&couponId=.
    webView.loadUrl(urlConfig);
    // 3. 设置加载页面监听器
    webView.setWebViewClient(new MembershipWebViewClient(this, this));
    // 4. webview 设置
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAppCacheEnabled(true);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }
    // 5. 给webview 注入js 交互对象
    webView.addJavascriptInterface(new MembershipGameJs(this), "GameVipJS");
    // The handler is created last, and onKeyUp posts to it, so back presses depend on onCreate
    // having completed.
    handler = new Handler();
  }

  @Override
  public void onDestroy() {
    // A pending task is only present if one was assigned; removing it stops LoginHelper from
    // holding it after the activity is gone.
    if (pendingTask != null) {
      LoginHelper.removeTask(pendingTask);
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView.getVisibility() == View.VISIBLE) {
        // The call runs through the handler rather than inline, and returning true consumes the
        // key so the activity is not finished here.
        handler.post(new JsEvalTask(this, "javascript:notifyBackPressed()"));
        return true;
      }
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The flag pairs with onResume so the web view is only resumed after a real pause, not on the
    // first resume after onCreate.
    paused = true;
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (paused) {
      paused = false;
      if (webView != null) {
        webView.onResume();
      }
    }
  }
}
