package com.talrobex.battery.business.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.superpower.good.R;
import com.talrobex.battery.business.app.adapter.InstallPkgAdapter;
import com.talrobex.battery.business.result.CommonResultActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.appmanage.pkgclean.BaseInstallPkgAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.InstallPkgInfo;
import unnamed.MainHandler;
import unnamed.NaviBarCallback;
import unnamed.SystemUtils;
import unnamed.TaskDispatcher;
import unnamed.TrashClearHelper;

/**
 * The installation-package clean: the APK files that the cleaning engine finds on storage, ticked
 * as the engine ticks them; a tap ticks or unticks a file, and Delete removes the ticked files and
 * opens the result page (type 14) with how many were deleted and their size.
 */
public class AppManageActivity extends BaseFrameActivity implements BaseInstallPkgAdapter.OnItemClickListener<InstallPkgInfo> {
    /**
     * Filled once the scan ends, and only ever touched on the main thread.
     */
    public final List<InstallPkgInfo> packages = new ArrayList<>();
    public InstallPkgAdapter adapter;

    public static Intent createIntent() {
        return new Intent(SystemUtils.app, AppManageActivity.class);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_manage);
        NaviBar naviBar = findViewById(R.id.navi_bar);
        naviBar.setTitle(getString(R.string.installation_package_cleanup_title));
        naviBar.setListener(new NaviBarCallback(this));
        RecyclerView listView = findViewById(R.id.rv_install_pkg);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is backed by the same list, so adding to packages and notifying is enough.
        adapter = new InstallPkgAdapter(packages);
        adapter.bindToRecyclerView(listView);
        adapter.onItemClickListener = this;
        findViewById(R.id.btn_install_pkg_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        // The scan runs on the dispatcher's executor. Results are built into a local list and
        // handed over in one post.
        TaskDispatcher.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                TrashClearHelper helper = TrashClearHelper.create(SystemUtils.app, "app_manage");
                helper.scan();
                final List<InstallPkgInfo> found = new ArrayList<>();
                for (TrashInfo info : helper.getCategory(TrashClearUtils.CATE_APK).trashInfoList) {
                    InstallPkgInfo item = new InstallPkgInfo();
                    item.path = info.path;
                    item.size = info.size;
                    // Each file starts ticked as the engine ticks it.
                    item.selected = info.isSelected;
                    found.add(item);
                }
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        packages.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(InstallPkgInfo item, int position) {
        // The whole list is redrawn, and position is not used.
        item.selected = !item.selected;
        adapter.notifyDataSetChanged();
    }

    /**
     * Only files that were really deleted are counted and sized; a ticked file that fails to
     * delete is left out. With nothing ticked, or before the scan ends, the result page still
     * opens with 0 and 0.
     */
    public void deleteSelected() {
        int count = 0;
        long size = 0L;
        for (InstallPkgInfo item : packages) {
            if (item.selected && new File(item.path).delete()) {
                count++;
                size += item.size;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("extra_install_pkg_delete_count", count);
        bundle.putLong("extra_install_pkg_delete_size", size);
        startActivity(CommonResultActivity.createIntent(14, bundle));
        finish();
    }
}
