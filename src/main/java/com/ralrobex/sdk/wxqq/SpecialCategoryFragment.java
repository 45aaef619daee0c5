package com.ralrobex.sdk.wxqq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;
import com.ralrobex.sdk.R;
import com.talrobex.battery.business.clean.SpecialCleanDetailTabActivity;

import unnamed.CleanEngine;

/**
 * The category page of a special clean: the categories found with their sizes and ticks, a tap
 * on one opens its files (SpecialCleanDetailTabActivity), and the clean button cleans the ticked
 * ones through the screen.
 */
public class SpecialCategoryFragment extends Fragment {
    public TextView totalView;
    public RecyclerView listView;
    public Button cleanButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wx_fragment_category, container, false);
        totalView = view.findViewById(R.id.tv_wx_total);
        listView = view.findViewById(R.id.rv_wx_category);
        cleanButton = view.findViewById(R.id.btn_wx_clean);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(new CategoryAdapter());
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseCleanWeixinActivity) requireActivity()).startClean();
            }
        });
        ((BaseCleanWeixinActivity) requireActivity()).onAttachCleanBanner(view.findViewById(R.id.fl_wx_banner));
        // Totals are filled before the page first shows.
        updateTotals();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // files may have gone while the detail page was open
        CleanEngine.refresh();
        // Redraw the rows, since categories may have changed size or count.
        listView.getAdapter().notifyDataSetChanged();
        updateTotals();
    }

    /** Shows the found size and the ticked size on the clean button. */
    public void updateTotals() {
        // Example: a 10 MB ticked category and a 5 MB unticked one show 15 MB found and 10 MB on
        // the button.
        long total = 0;
        long selected = 0;
        for (CategoryInfo category : CleanEngine.categoryList) {
            total += category.size;
            if (category.isSelected) selected += category.size;
        }
        totalView.setText(getString(R.string.wx_found, FormatUtils.formatTrashSize(total)));
        cleanButton.setText(getString(R.string.wx_clean_button, FormatUtils.formatTrashSize(selected)));
    }

    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wx_item_category, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows read CleanEngine.categoryList directly, so any change to that list needs a
            // notify.
            final CategoryInfo category = CleanEngine.categoryList.get(position);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_wx_cate_title)).setText(category.title);
            ((TextView) v.findViewById(R.id.tv_wx_cate_desc)).setText(category.desc);
            ((TextView) v.findViewById(R.id.tv_wx_cate_size)).setText(FormatUtils.formatTrashSize(category.size));
            final CheckBox box = v.findViewById(R.id.cb_wx_cate);
            // Set from the model on each bind; the click listener below does not fire on
            // setChecked.
            box.setChecked(category.isSelected);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The box has already toggled, so its state after the tap becomes the model's.
                    category.isSelected = box.isChecked();
                    updateTotals();
                }
            });
            // The box takes its own taps; a tap anywhere else on the row opens the files.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Carries the scanner's type code along with the category.
                    startActivity(SpecialCleanDetailTabActivity.createIntent(CleanEngine.scanner.getTypeCode(), category));
                }
            });
        }

        @Override
        public int getItemCount() {
            return CleanEngine.categoryList.size();
        }
    }
}
