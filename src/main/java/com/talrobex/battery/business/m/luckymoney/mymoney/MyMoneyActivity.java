/*
 * Shows the user's red-packet earnings and a paged list of money records. loadMoney requests page
 * 1 for the session user. onLoadMoreRequested asks for the page after pageIndex. Both requests
 * return to dataCallback, which takes its page number from the response. Page 1 resets the list
 * and the summary fields used for withdrawal, and later pages append rows. A successful result
 * from the withdraw screen starts the load again from page 1.
 */
package com.talrobex.battery.business.m.luckymoney.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.battery.business.m.luckymoney.mymoney.view.MyMoneyHintView;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.superpower.good.R;

import unnamed.AppSessionManager;
import unnamed.HttpClient;
import unnamed.MoneyListCallback;
import unnamed.MoneyListRequest;
import unnamed.MoneyListResponse;
import unnamed.MyMoneyClickListener;
import unnamed.AlipayClickListener;
import unnamed.NaviBarListener;
import unnamed.ApiConstants;
import unnamed.SystemUtils;
import unnamed.UserInfo;

public class MyMoneyActivity extends BaseFrameActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request code that onActivityResult checks before reloading.
     */
    private static final int ALIPAY_WITHDRAW = 23564;

    public TextView sumMoneyText;
    public MyMoneyHintView hintView;
    public MoneyRecordAdapter recordAdapter;
    public RelativeLayout noDataView;
    public TextView tipsText;
    public Context context;
    public double sumMoney = 0.00D;
    public double balance;
    public String alipayAccount;
    public String alipayRealName;
    public String withdrawTips;
    public String withdrawButtonText;
    /**
     * Last page the server returned, taken from the response rather than counted locally. The next
     * request asks for this plus one.
     */
    public int pageIndex;

    public static Intent createIntent() {
        return new Intent(SystemUtils.app, MyMoneyActivity.class);
    }

    /**
     * Lets other classes, such as the hint view's refresh listener, reload from page 1.
     */
    public static void startLoad(MyMoneyActivity activity) {
        activity.loadMoney();
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.red_package_color));

        setContentView(R.layout.activity_my_money);

        context = this;

        NaviBar naviBar = findViewById(R.id.my_money_title_bar);
        naviBar.setListener(new NaviBarListener(this));

        tipsText = findViewById(R.id.tv_lucky_money_tips);
        sumMoneyText = findViewById(R.id.sum_money_text);

        RecyclerView listView = findViewById(R.id.money_list_view);
        noDataView = findViewById(R.id.rl_no_data_view);

        hintView = findViewById(R.id.hint);
        hintView.setRefreshListener(new MyMoneyClickListener(this));


        recordAdapter = new MoneyRecordAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter.bindToRecyclerView(listView);

        // Turns on load-more in the adapter so that scrolling to the end calls
        // onLoadMoreRequested. The RecyclerView is attached again in case binding left it unset.
        recordAdapter.loadMoreListener = this;
        recordAdapter.nextLoadEnable = true;
        recordAdapter.loadMoreEnable = true;
        recordAdapter.loading = false;
        if (recordAdapter.recyclerView == null) {
            recordAdapter.recyclerView = listView;
        }

        Button alipayButton = findViewById(R.id.btn_alipay);
        alipayButton.setOnClickListener(new AlipayClickListener(this));

        loadMoney();


    }

    public MoneyListCallback dataCallback = new MoneyListCallback() {
        @Override
        public void onResult(MoneyListResponse result) {
            // Responses that arrive after the activity is destroyed are dropped, so the views are
            // never touched then.
            if (destroyed) {
                return;
            }
            if (result != null) {
                pageIndex = result.page;
                // Only page 1 clears the list, hides the loading cover and refreshes the total,
                // balance, Alipay account and withdraw text. Later pages keep those values.
                if (pageIndex == 1) {
                    recordAdapter.clearData();
                    hintView.setState(MyMoneyHintView.State.HINDDEN);
                    sumMoneyText.setText(String.format("%.2f", result.totalMoney));
                    sumMoney = result.totalMoney;
                    balance = result.balance;
                    alipayAccount = result.alipayAccount;
                    alipayRealName = result.alipayRealName;
                    withdrawTips = result.withdrawTips;
                    withdrawButtonText = result.withdrawButtonText;
                    if (TextUtils.isEmpty(result.tips)) {
                        tipsText.setText(R.string.lucky_money_default_tips);
                    } else {
                        tipsText.setText(result.tips);
                    }
                }
                // When records arrive, the empty view is hidden and the rows are appended. The
                // load-more footer is then returned to its idle state.
                if (!SystemUtils.isEmptyCollection(result.records)) {
                    noDataView.setVisibility(View.GONE);
                    recordAdapter.addData(result.records);
                    // 本页加载完成，恢复加载更多的默认状态
                    if (recordAdapter.getLoadMoreViewCount() != 0) {
                        recordAdapter.loading = false;
                        recordAdapter.nextLoadEnable = true;
                        recordAdapter.loadMoreView.loadMoreStatus = 1;
                        recordAdapter.notifyItemChanged(recordAdapter.getLoadMoreViewPosition());
                    }
                } else {
                    // The empty view appears only when page 1 has no records and the total is zero
                    // or less. Load-more is then ended for that page.
                    if (sumMoney <= 0 && pageIndex == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    recordAdapter.loadMoreEnd(pageIndex == 1);
                }
                // The server can also end paging through noMoreData, even on a page that had
                // records.
                if (result.noMoreData) {
                    recordAdapter.loadMoreEnd(pageIndex == 1);
                }
            } else {
                // A failed first page (the cover still loading) shows the network error; later
                // pages only mark the footer as failed, so the rows already loaded stay.
                if (hintView.state == MyMoneyHintView.State.LOADING) {
                    hintView.setState(MyMoneyHintView.State.NETWORK_ERROR);
                } else {
                    recordAdapter.loadMoreFail();
                }
            }
        }
    };


    @Override
    public void onLoadMoreRequested() {
        // Without a network, or without a session user ID, the footer is only marked as failed.
        // The loaded rows and pageIndex stay the same.
        if (!SystemUtils.isNetworkAvailable()) {
            recordAdapter.loadMoreFail();
        } else {
            UserInfo userInfo = AppSessionManager.get(getApplicationContext()).userInfo;
            if (userInfo != null && !TextUtils.isEmpty(userInfo.userId)) {
                String userId = userInfo.userId;
                int loadPage = pageIndex + 1;
                MoneyListCallback callback = dataCallback;
                MoneyListRequest request = new MoneyListRequest(userId, loadPage, callback);
                HttpClient.enqueue(null, ApiConstants.baseUrl, request);
            } else {
                recordAdapter.loadMoreFail();
            }
        }
    }

    public final void loadMoney() {
        // Shows the loading cover first. dataCallback relies on that state to tell a failed first
        // page from a failed later page.
        hintView.setState(MyMoneyHintView.State.LOADING);
        if (!SystemUtils.isNetworkAvailable()) {
            Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            hintView.setState(MyMoneyHintView.State.NETWORK_ERROR);
        } else {
            UserInfo userInfo = AppSessionManager.get(getApplicationContext()).userInfo;
            if (userInfo != null && !TextUtils.isEmpty(userInfo.userId)) {
                String userId = userInfo.userId;
                MoneyListCallback callback = dataCallback;
                MoneyListRequest request = new MoneyListRequest(userId, 1, callback);
                HttpClient.enqueue(null, ApiConstants.baseUrl, request);
            } else {
                // With no logged-in user ID, the screen closes instead of loading.
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the withdraw request returns RESULT_OK. Cancelled or other
        // requests leave the data unchanged.
        if (requestCode == ALIPAY_WITHDRAW && resultCode == Activity.RESULT_OK) {
            loadMoney();
        }
    }


}
