package com.talrobex.ad.lucky.adapter;

import com.talrobex.ad.R;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;

import unnamed.DownloadClickListener;
import unnamed.ImageLoader;
import unnamed.PartAdItem;

public class LuckyMoneyPartAdapter extends BaseQuickAdapter {

    public ItemClickListener itemClickListener;
    public int imageSize;

    /**
     * The base adapter starts with a null data list; the icon's size comes from the row layout
     * (the party page passes a drawable id here, which is no size, so it is not applied).
     */
    public LuckyMoneyPartAdapter(int layoutResId, int size) {
        super(layoutResId, null);
        imageSize = size;
    }

    @Override
    public void convert(BaseViewHolder helper, Object object, int position) {
        PartAdItem item = (PartAdItem) object;
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_desc, item.desc);
        ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(helper.itemView.getContext());
        builder.url = item.icon.url;
        builder.into(helper.getView(R.id.iv_icon));
        // The download button's listener gets both this adapter and the item.
        helper.getView(R.id.btn_download).setOnClickListener(new DownloadClickListener(this, item));
    }

    public interface ItemClickListener {
        void onTaskClick(PartAdItem item);
    }
}
