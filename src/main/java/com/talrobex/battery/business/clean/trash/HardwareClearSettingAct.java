package com.talrobex.battery.business.clean.trash;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.superpower.good.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.NaviBarCallback;
import unnamed.ScanManager;
import unnamed.WhitelistManager;

/**
 * Clean settings: the user's apps, each with a switch that keeps it out of cleaning (the scan's
 * whitelist).
 */
public class HardwareClearSettingAct extends BaseFrameActivity {
    /**
     * The user's apps, filled once on create.
     */
    public final List<ApplicationInfo> apps = new ArrayList<>();

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_setting_list);
        NaviBar naviBar = findViewById(R.id.navi_bar);
        naviBar.setTitle(getString(R.string.clean_setting_title));
        naviBar.setListener(new NaviBarCallback(this));
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            // System apps and this app itself are left out.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())) {
                apps.add(info);
            }
        }
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new WhitelistAdapter());
    }

    public class WhitelistAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call; convertView is not used.
            View v = LayoutInflater.from(HardwareClearSettingAct.this).inflate(R.layout.item_cooling_setting, parent, false);
            PackageManager pm = getPackageManager();
            final String pkg = apps.get(position).packageName;
            ((TextView) v.findViewById(R.id.tv_title)).setText(apps.get(position).loadLabel(pm));
            ((TextView) v.findViewById(R.id.tv_hint)).setText(R.string.clean_setting_keep_hint);
            final ImageButton switchView = v.findViewById(R.id.ib_switcher);
            // The scan's own map, keyed by package name, with the same name as the value.
            final HashMap<String, String> whitelist = ScanManager.getInstance().whitelist;
            // On means the package is in the whitelist, that is, kept out of cleaning.
            switchView.setImageResource(whitelist.containsKey(pkg) ? R.drawable.on : R.drawable.off);
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The scan's own map changes at once; the saved copy keeps it for later runs.
                    if (whitelist.containsKey(pkg)) {
                        whitelist.remove(pkg);
                    } else {
                        whitelist.put(pkg, pkg);
                    }
                    WhitelistManager.saveWhitelistMap(whitelist);
                    // Drawn from the map after the change, so the icon matches the map's state.
                    switchView.setImageResource(whitelist.containsKey(pkg) ? R.drawable.on : R.drawable.off);
                }
            });
            return v;
        }
    }
}
