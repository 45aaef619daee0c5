/*
 * Feeds a ViewPager the views held by a list of ad items and turns each banner's show, exposure
 * and click callbacks into item-level events for one listener. instantiateItem makes the adapter
 * the active listener of every BannerAdView it attaches. A later callback searches items for the
 * entry whose view is that exact instance and forwards that entry. Returning POSITION_NONE makes
 * every page be rebuilt on notifyDataSetChanged.
 */
package com.talrobex.ad.lucky.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talrobex.ad.view.base.BannerAdView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdEventListener;
import unnamed.AdItem;

/**
 * 幸运红包轮播广告
 */
public class LuckyMoneyBannerAdapter extends PagerAdapter implements AdEventListener {

    /**
     * While null, every banner callback is dropped; LuckyMoneyBannerView sets it through
     * setBannerEventListener.
     */
    public ItemEventListener eventListener;

    /**
     * Read directly by getCount and instantiateItem, so a replacement list must be followed by
     * notifyDataSetChanged.
     */
    public List<AdItem> items = new ArrayList<>();

    @Override
    public void onShow(BannerAdView adView) {
        if (eventListener != null) {
            // Items are matched by reference to item.view, and the loop returns on the first
            // match, so only the earliest item sharing a view is reported.
            for (AdItem item : items) {
                if (adView == item.view) {
                    eventListener.onItemShow(item);
                    return;
                }
            }
        }
    }

    @Override
    public void onExpose(BannerAdView adView) {
        if (eventListener != null) {
            for (AdItem item : items) {
                if (adView == item.view) {
                    // An exposure is also sent as onItemShow, so the listener receives it the same
                    // way as a show.
                    eventListener.onItemShow(item);
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(BannerAdView adView) {
        if (eventListener != null) {
            for (AdItem item : items) {
                if (adView == item.view) {
                    eventListener.onItemClick(item);
                    return;
                }
            }
        }
    }

    @Override
    public void onClose(BannerAdView adView) {

    }

    @Override
    public void onError(BannerAdView adView, int code, String msg) {

    }

    @Override
    public void onRenderSuccess(BannerAdView adView) {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View view = items.get(position).view;
        if (view instanceof BannerAdView) {
            ((BannerAdView) view).setActiveListener(this);
        }
        // A view can have only one parent, so it is detached from any earlier container first;
        // otherwise addView would throw IllegalStateException.
        if (view.getParent() != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * The cost is that every page is detached and re-added on each refresh, even when its item is
     * unchanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        //刷新数据时让viewpager重新调用instantiateItem方法
        return POSITION_NONE;
    }

    public interface ItemEventListener {
        void onItemClick(AdItem adItem);

        void onItemShow(AdItem adItem);

        void onItemClose(AdItem adItem);
    }
}
