package com.ralrobex.sdk.wxqq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.ralrobex.sdk.R;
import com.talrobex.framework.base.BaseFrameActivity;

import java.io.File;

/**
 * One category of a special clean as a page: its title and its files with their sizes (extras
 * "type", the app's code, and "data", the CategoryInfo).
 */
public abstract class BaseSpecialCleanDetailTabActivity extends BaseFrameActivity {
    public int type;
    public CategoryInfo categoryInfo;
    public RecyclerView listView;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wx_activity_detail);
        // Defaults to 0 when the extra is missing.
        type = getIntent().getIntExtra("type", 0);
        categoryInfo = getIntent().getParcelableExtra("data");
        // Without the category there is nothing to show, so the page closes at once.
        if (categoryInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_wx_detail_title)).setText(getString(R.string.wx_detail_title,
                categoryInfo.title, categoryInfo.count, FormatUtils.formatTrashSize(categoryInfo.size)));
        listView = findViewById(R.id.rv_wx_detail);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.wx_item_file, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // fileList holds paths; the size is read from disk at bind time, and File.length()
                // gives 0 for a file gone since the scan.
                File file = new File(categoryInfo.fileList.get(position));
                View v = holder.itemView;
                ((TextView) v.findViewById(R.id.tv_wx_file_name)).setText(file.getName());
                ((TextView) v.findViewById(R.id.tv_wx_file_size)).setText(FormatUtils.formatTrashSize(file.length()));
            }

            @Override
            public int getItemCount() {
                return categoryInfo.fileList.size();
            }
        });
    }
}
