package com.talrobex.ad.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.ad.R;

import unnamed.AdInteractionCallback;
import unnamed.ExitAd;

/**
 * Base for a full-screen interstitial drawn by the app from a native ad: the subclass inflates its
 * layout in initView; findViews looks up the views every such layout has.
 */
public abstract class FullScreenInterstitialAdView extends FrameLayout {
    public TextView titleView;
    public TextView descView;
    public ImageView iconImage;
    public View contentView;
    public ViewGroup mediaContainer;
    public TextView actionText;
    public View closeView;
    /** Told when the ad shows, when it is clicked and when the user closes it. */
    public AdInteractionCallback activeListener;

    /**
     * initView runs inside the constructor, before the subclass's field initializers. A subclass
     * field set in initView and also given an initializer is overwritten afterwards.
     */
    public FullScreenInterstitialAdView(Context context) {
        super(context);
        initView(context);
    }

    public FullScreenInterstitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FullScreenInterstitialAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public abstract void initView(Context context);

    /**
     * Call only after initView has inflated the layout. Every layout must hold tv_ad_close, or
     * setting its listener throws a NullPointerException.
     */
    public void findViews() {
        titleView = findViewById(R.id.tv_ad_title);
        descView = findViewById(R.id.tv_ad_desc);
        iconImage = findViewById(R.id.iv_ad_icon);
        contentView = findViewById(R.id.iv_ad_img);
        mediaContainer = findViewById(R.id.fl_video_wrapper);
        actionText = findViewById(R.id.tv_active);
        closeView = findViewById(R.id.tv_ad_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the close tap does nothing; the view does not remove itself.
                if (activeListener != null) {
                    activeListener.onAdDismiss();
                }
            }
        });
    }

    public abstract void bindAd(ExitAd adInfo);

    public abstract void destroy();
}
