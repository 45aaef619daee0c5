/*
 * Hosts a ViewPager of ad item views, overlays a dot indicator at its bottom, and turns pages on a
 * timer. setData appends new items to the held list and, when there are two or more items,
 * rebuilds the indicator and restarts the timer. It then gives the list to the adapter and returns
 * to currentIndex. The timer is an RxJava interval delivered on the main thread; each tick
 * advances currentIndex and wraps to the first page. It runs until stopAutoPlay, a restart or the
 * end of its tick range.
 */
package com.talrobex.ad.lucky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.talrobex.ad.lucky.adapter.LuckyMoneyBannerAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AdItem;
import unnamed.PageChangeListener;
import unnamed.SystemUtils;

public class LuckyMoneyBannerView extends FrameLayout {
    public LuckyMoneyBannerAdapter adapter;
    public ViewPager viewPager;
    public BannerIndicator indicator;
    //轮播间隔
    public long intervalTime = 3000;
    //当前页码
    public int currentIndex;
    /**
     * Non-null only while a timer subscription is live, which is how stopAutoPlay finds the one to
     * cancel.
     */
    public Disposable disposable;
    public List<AdItem> data;


    public LuckyMoneyBannerView(@NonNull Context context) {
        this(context, null);
    }

    public LuckyMoneyBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMoneyBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        viewPager = new ViewPager(getContext());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new LuckyMoneyBannerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    public void setBannerEventListener(LuckyMoneyBannerAdapter.ItemEventListener eventListener) {
        if (adapter != null) {
            adapter.eventListener = eventListener;
        }
    }

    public void setData(List<AdItem> list) {
        // Null or empty input leaves the list, indicator, timer and current page untouched.
        if (list != null && !list.isEmpty()) {
            // 更新数据的时候保留原来的数据，通过在原来的数据上添加的方式
            if (data == null) {
                // The first list is kept by reference, so later addAll calls write into the
                // caller's list object.
                data = list;
            } else {
                data.addAll(list);
            }
            if (data.size() > 1) {
                int count = data.size();
                //初始化指示器信息，先移除上次的指示器
                removeView(indicator);
                indicator = new BannerIndicator(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.setMargins(0, 0, 0, SystemUtils.dpToPxWithContext(getContext(), 10));
                // Added after the ViewPager, so the indicator draws on top of it.
                addView(indicator, params);
                indicator.setCellCount(count);
                // startAutoPlay disposes any earlier timer, so repeated setData calls leave a
                // single one running.
                startAutoPlay(intervalTime);
            } else {
                stopAutoPlay();
            }
            // The adapter gets the list before notifyDataSetChanged, and setCurrentItem comes
            // afterwards because it depends on the new page count.
            adapter.items = data;
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex);
        }
    }

    public void startAutoPlay(long time) {
        stopAutoPlay();
        if (data == null || data.size() < 2) {
            return;
        }
        // Tick budget before the range completes: 3 items with currentIndex 1 give (3 - 1) * 10000
        // = 20000 ticks.
        final long count = (data.size() - currentIndex) * 10000;
        // The first tick comes after one full interval, then one per interval; observeOn moves
        // delivery to the main thread, where the ViewPager must be touched.
        Observable
                .intervalRange(0, count, time, time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // With 3 items the index runs 1, 2, then 3, which wraps to 0 and jumps
                        // back without animation; forward steps scroll.
                        currentIndex++;
                        if (currentIndex >= data.size()) {
                            currentIndex = 0;
                            //重置到第一个
                            viewPager.setCurrentItem(currentIndex, false);
                        } else {
                            viewPager.setCurrentItem(currentIndex, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only read when setData next starts the timer; a running timer keeps its old period.
     */
    public void setIntervalTime(long time) {
        this.intervalTime = time;
    }

    public void stopAutoPlay() {
        // Clearing the handle makes further calls do nothing until a new timer starts.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

}
