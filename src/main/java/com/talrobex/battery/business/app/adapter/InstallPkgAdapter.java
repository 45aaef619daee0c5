package com.talrobex.battery.business.app.adapter;

import android.widget.CheckedTextView;

import com.talrobex.framework.adapter.BaseViewHolder;
import com.talrobex.function.appmanage.pkgclean.BaseInstallPkgAdapter;

import java.io.File;
import java.util.List;

import unnamed.InstallPkgClickListener;
import unnamed.InstallPkgInfo;

/**
 * The APK-clean list: one row an APK file, showing its file name and whether it is ticked; a tap
 * goes to the item listener.
 */
public class InstallPkgAdapter extends BaseInstallPkgAdapter<InstallPkgInfo> {

    public InstallPkgAdapter(List<InstallPkgInfo> data) {
        // This layout's text1 is a CheckedTextView, which the cast in convert relies on.
        super(android.R.layout.simple_list_item_multiple_choice, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object object, int position) {
        InstallPkgInfo item = (InstallPkgInfo) object;
        // Only the file name is shown, not the full path.
        holder.setText(android.R.id.text1, new File(item.path).getName());
        ((CheckedTextView) holder.getView(android.R.id.text1)).setChecked(item.selected);
        // Set on every bind because rows are reused. The new listener points at this row's item.
        holder.itemView.setOnClickListener(new InstallPkgClickListener(this, item, holder));
    }
}
