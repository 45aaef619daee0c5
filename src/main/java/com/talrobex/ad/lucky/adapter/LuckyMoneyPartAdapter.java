package com.talrobex.ad.lucky.adapter;

import com.talrobex.ad.R$id;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;

import unnamed.DownloadClickListener;
import unnamed.ImageLoader;
import unnamed.PartAdItem;

public class LuckyMoneyPartAdapter extends BaseQuickAdapter {

    public ItemClickListener itemClickListener;
    public int imageSize;

    /**
     * The base adapter starts with a null data list; the size is applied as both width and height
     * of each icon.
     */
    public LuckyMoneyPartAdapter(int layoutResId, int size) {
        super(layoutResId, null);
        imageSize = size;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o, int position) {
        PartAdItem item = (PartAdItem) o;
        helper.setText(R$id.tv_title, item.title);
        helper.setText(R$id.tv_desc, item.desc);
        ImageLoader.Builder builder = new ImageLoader.Builder(mContext);
        builder.url = item.icon.url;
        builder.height = builder.width = imageSize;
        builder.into(helper.getView(R$id.iv_icon));
        // The download button's listener gets both this adapter and the item.
        helper.getView(R$id.btn_download).setOnClickListener(new DownloadClickListener(this, item));
    }

    public interface ItemClickListener {
        void onItemClick(PartAdItem item);
    }
}
