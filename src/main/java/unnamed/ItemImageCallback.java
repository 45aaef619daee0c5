package unnamed;

import android.graphics.drawable.Drawable;

import com.talrobex.battery.business.result.adapter.BaseInforFlowAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;
import com.superpower.good.R;

/**
 * Puts a result row's loaded icon into that row.
 */
public class ItemImageCallback implements ImageLoader.Callback {
    public final BaseInforFlowAdapter adapter;
    public final BaseViewHolder holder;

    public ItemImageCallback(BaseInforFlowAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        // Sets the icon on this holder, which may by now show another item if the row was reused.
        holder.setImageDrawable(R.id.iv_icon, drawable);
    }
}
