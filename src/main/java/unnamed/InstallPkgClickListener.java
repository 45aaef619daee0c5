/*
 * Passes a click on an install-package row to the adapter's item listener, along with the item and
 * its position among the data rows.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.app.adapter.InstallPkgAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;
import com.talrobex.function.appmanage.pkgclean.BaseInstallPkgAdapter;

/**
 * 安装包点击事件
 */
public class InstallPkgClickListener implements View.OnClickListener {

    public final InstallPkgAdapter adapter;

    public final InstallPkgInfo item;

    public final BaseViewHolder holder;

    /**
     * 构造一个器
     *
     * @param adapter 适配器
     * @param item    数据
     */
    public InstallPkgClickListener(InstallPkgAdapter adapter, InstallPkgInfo item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still applies; a null
        // listener means the click does nothing.
        BaseInstallPkgAdapter.OnItemClickListener<InstallPkgInfo> onItemClickListener = adapter.onItemClickListener;
        if (onItemClickListener != null) {
            // Header rows are subtracted: adapter position 3 with one header gives data index 2.
            onItemClickListener.onItemClick(item, holder.getAdapterPosition() - adapter.getHeaderLayoutCount());
        }
    }

}
