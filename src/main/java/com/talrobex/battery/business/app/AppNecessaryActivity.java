package com.talrobex.battery.business.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.superpower.good.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.download.mgr.ApkDownloadMgr;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigLoader;
import unnamed.NaviBarCallback;
import unnamed.ResultBaseItem;
import unnamed.ResultItem;
import unnamed.ResultItemsLoader;
import unnamed.SystemUtils;
import unnamed.TaskDispatcher;

/**
 * The necessary apps: the apps the server recommends (config "necessary_app", whose "items" are
 * download rows as on the result page), by name; a tap downloads one through ApkDownloadMgr, which
 * offers it for install.
 */
public class AppNecessaryActivity extends BaseFrameActivity {
    /**
     * Kept in step with the adapter's titles: row n of the list is apps.get(n).
     */
    public final List<ResultItem> apps = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public static Intent createIntent() {
        return new Intent(SystemUtils.app, AppNecessaryActivity.class);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_necessary);
        NaviBar naviBar = findViewById(R.id.navi_bar);
        naviBar.setTitle(getString(R.string.result_item_necessary_app));
        naviBar.setListener(new NaviBarCallback(this));
        ListView listView = findViewById(R.id.lv_necessary_app);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes apps directly. This holds because both lists get the
                // same items in the same order.
                ApkDownloadMgr.getInstance().startDownload(apps.get(position).downloadTask, true);
            }
        });
        TaskDispatcher.getInstance().executor.execute(new ConfigLoader() {
            @Override
            public JSONObject buildParams() {
                // The request carries no parameters.
                return new JSONObject();
            }

            @Override
            public String getConfigKey() {
                return "necessary_app";
            }

            @Override
            public boolean onResult(boolean isSuc, JSONObject result) {
                // On failure the user gets a toast, the list stays empty and false is returned.
                if (!isSuc || result == null) {
                    SystemUtils.showToastRes(R.string.network_error);
                    return false;
                }
                for (ResultBaseItem item : ResultItemsLoader.parseItems(result.optJSONArray("items"))) {
                    // Items without a download task are skipped in both lists, so they never get a
                    // row.
                    ResultItem app = (ResultItem) item;
                    if (app.downloadTask != null) {
                        apps.add(app);
                        adapter.add(app.title);
                    }
                }
                return true;
            }
        });
    }
}
