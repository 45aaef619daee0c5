/*
 * Lists three cooling settings: a warm-protect switch, a link to the auto cooling screen, and an
 * action that creates a desktop shortcut for cooling. The adapter draws fixed rows from the two
 * string arrays and handles clicks on both the switch and the whole row, reading the row index
 * from the holder stored in their tags. The lifecycle helper is created in the constructor with
 * this activity as its listener, refreshed in onResume, and asked first when the shortcut row is
 * tapped.
 */
package com.talrobex.battery.business.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.sdk.BaseActivity;
import com.talrobex.framework.view.NaviBar;
import com.superpower.good.R;

import unnamed.Analytics;
import unnamed.DialogHelper;
import unnamed.LifecycleHelper;
import unnamed.PreferenceHelper;
import unnamed.SystemUtils;

/**
 * <所有cooling相关功能的设置界面>
 */
public class CoolingSettingActivity extends BaseActivity implements LifecycleHelper.LifecycleListener {
    public static Intent createIntent() {
        return new Intent(SystemUtils.app, CoolingSettingActivity.class);
    }
    public CoolingSettingAdapter settingsAdapter;
    public LifecycleHelper coolingHelper;

    /**
     * The helper starts disabled and reports back through onCoolingRequested. It is built here so
     * that it exists before onResume calls refresh.
     */
    public CoolingSettingActivity() {
        LifecycleHelper helper = new LifecycleHelper(this);
        helper.listener = this;
        helper.enabled = false;
        coolingHelper = helper;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_cooling_setting);

        ((NaviBar) findViewById(R.id.navi_bar)).setListener(new NaviBar.OnNaviBarClickListener() {
            @Override
            public void onLeftClick() {
                CoolingSettingActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });

        settingsAdapter = new CoolingSettingAdapter();
        ListView listView = findViewById(R.id.lv_list);
        listView.setAdapter(settingsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        coolingHelper.refresh();
        // Redraws the rows so the warm-protect switch shows the stored value when the screen
        // returns to the foreground.
        settingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCoolingRequested() {
        // The callback shows the cooling dialog when the shortcut request reports back.
        DialogHelper.pinCoolingShortcut(new CoolingDialogCallback(this));
    }

    public class CoolingSettingAdapter extends BaseAdapter implements View.OnClickListener  {

        /**
         * Row order is fixed: 0 is warm protect, 1 is auto cooling, 2 is the desktop icon.
         * hintResIds must have the same length, because getCount uses only titleResIds.
         */
        public int[] titleResIds = new int[] {
                R.string.item_warm_protect,
                R.string.cooling_auto_setting,
                R.string.cooling_one_key_create_desktop_icon
        };

        public int[] hintResIds = new int[] {
                R.string.item_warm_protect_hint,
                R.string.cooling_auto_setting_desc,
                R.string.cooling_one_key_create_desktop_icon_desc
        };

        @Override
        public int getCount() {
            return titleResIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            CoolingItemHolder holder;

            // A new row gets a holder stored in the view's tag, and a recycled row reuses it.
            // position is rewritten on every call because a view can be moved to another row.
            if (v == null) {
                v = LayoutInflater.from(SystemUtils.app).inflate(R.layout.item_cooling_setting, null);
                holder = new CoolingItemHolder();
                holder.switchView = v.findViewById(R.id.ib_switcher);
                holder.hintView = v.findViewById(R.id.tv_hint);
                holder.titleView = v.findViewById(R.id.tv_title);
                holder.chevronView = v.findViewById(R.id.btn_chevron);
                holder.rootView = v;
                v.setTag(holder);
            } else {
                holder = (CoolingItemHolder) v.getTag();
            }

            holder.position = position;
            holder.titleView.setText(titleResIds[position]);
            holder.hintView.setText(hintResIds[holder.position]);
            holder.switchView.setTag(holder);

            // Rows 1 and 2 act as links: the switch image becomes an arrow and the whole row is
            // clickable. The row's tag holds the same holder.
            if (holder.position == 1 || holder.position == 2) {
                holder.switchView.setImageResource(R.drawable.gray_arrow);
                holder.rootView.setOnClickListener(this);
            } else {
                holder.rootView.setOnClickListener(null);
                holder.switchView.setVisibility(View.VISIBLE);
                holder.chevronView.setVisibility(View.GONE);
                holder.switchView.setTag(holder);
                holder.switchView.setOnClickListener(this);
                // Only row 0 reaches this branch, so checked is always the stored warm-protect
                // value, which defaults to true.
                boolean checked = (holder.position == 0)
                        ? PreferenceHelper.getBoolean("warm_protect", true, "c_s_f")
                        : false;
                holder.switchView.setImageResource(checked ? R.drawable.on : R.drawable.off);
            }
            return v;
        }

        @Override
        public void onClick(View v) {
            CoolingItemHolder holder = (CoolingItemHolder)v.getTag();
            if (holder.position == 1) {
                Intent intent = new Intent(CoolingSettingActivity.this, AutoCoolingSettingActivity.class);
                startActivity(intent);
                return;
            }

            if (holder.position == 2) {
                /**
                 * 创建桌面快捷方式
                 */
                if (!coolingHelper.checkAndHandle()) {
                    // The shortcut flow runs only when the helper reports that it did not handle
                    // the tap itself.
                    onCoolingRequested();
                }
                return;
            }
            // Only row 0 gets here. The stored value, default true, is read and flipped, so a
            // first tap with nothing stored turns protection off.
            boolean checked = (holder.position == 0)
                    ? PreferenceHelper.getBoolean("warm_protect", true, "c_s_f")
                    : false;
            checked = !checked;
            if (holder.position == 0) {
                PreferenceHelper.putValue("warm_protect", checked, "c_s_f");
                Analytics.getInstance().onEvent("charge", checked ? "set_open" : "set_close");
            }
            holder.switchView.setImageResource(checked ? R.drawable.on : R.drawable.off);
            // The new value is also written to the default prefs under sp_key_charging_switch.
            PreferenceHelper.putBoolean("sp_key_charging_switch", checked, null);
        }
    }

    public static class CoolingItemHolder {
        public View rootView;
        public TextView titleView;
        public TextView hintView;
        public ImageButton switchView;
        public TextView chevronView;
        public int position;
    }
}
