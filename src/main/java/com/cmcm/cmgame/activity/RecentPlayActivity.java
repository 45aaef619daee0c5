/*
 * Lists recently played games in a RecyclerView, followed by a titled group of related games.
 * loadRecentPlays asks KeyUtils for game info; its callback marks each entry with showType 0,
 * appends the guesses for the first game's id behind an entry carrying only a title, then replaces
 * the adapter's list with the combined games list. initData only adjusts the status bar on API 23
 * and up, and initViews builds the grid, the spacing and the back button.
 */
package com.cmcm.cmgame.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.search.GameListAdapter;
import com.cmcm.cmgame.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.GameInfoLoader;
import unnamed.GameLauncher;
import unnamed.KeyUtils;
import unnamed.RecentPlayManager;

/**
 * 最近在玩，并带几个同类型游戏的Activity
 *
 */
public class RecentPlayActivity extends BaseGameActivity {

    /**
     * Accumulates rows; each onLoaded call appends without clearing, and the adapter then receives
     * this whole list.
     */
    public ArrayList<GameInfo> games = new ArrayList<>();

    public RecyclerView recyclerView;
    public GameListAdapter adapter;
    /**
     * Column count of the grid; every item spans all columns, so the grid shows one item per row.
     */
    public int spanCount = 4;
    public RecentPlayManager recentPlayManager;

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_activity_recent_play;
    }

    @Override
    public void initData() {
        // Skips system bar styling when the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = getWindow();
            View decorView = window.getDecorView();
            ViewGroup contentView = findViewById(android.R.id.content);
            // Sets fitsSystemWindows on the inflated layout's root, the first child of
            // android.R.id.content, so content is not drawn under the status bar.
            if (contentView.getChildCount() > 0) {
                contentView = (ViewGroup)contentView.getChildAt(0);
                if (contentView != null) {
                    contentView.setFitsSystemWindows(true);
                }
            }
            //设置控制状态栏、导航栏颜色的flag
           window.setStatusBarColor(Color.WHITE);
            // The light status bar flag gives dark icons that stay visible on the white bar;
            // OR-ing keeps the flags already set.
            decorView.setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recentPlayRecyclerView);

        adapter = new GameListAdapter(false, new GameListAdapter.Listener() {
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Returning the full span count makes each item take a whole row.
                return spanCount;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 给RecyclerView添加ItemDecoration
        int gapDp = 14;
        // 14 dp is converted to pixels for the item spacing.
        int gap = AdManager.dp2px(this,gapDp);
        SpaceItemDecoration decoration = new SpaceItemDecoration(gap, 0, 4);
        recyclerView.addItemDecoration(decoration);

        findViewById(R.id.navigation_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回上一页
                finish();
            }
        });
    }

    @Override
    public void loadRecentPlays() {
        recentPlayManager = new RecentPlayManager();

        GameInfoLoader.Callback callback = new GameInfoLoader.Callback() {
            @Override
            public void onLoaded(List<GameInfo> gameInfos) {
                // The callback may arrive after the activity is destroyed, and in that case it
                // does nothing.
                if (GameLauncher.isActivityDestroyed(RecentPlayActivity.this)) {
                    return;
                }
                if (gameInfos != null && gameInfos.size() > 0) {
                    for (GameInfo gameInfo : gameInfos) {
                        gameInfo.setShowType(0);
                    }
                    games.addAll(gameInfos);
                    // Guesses are looked up by the first returned game's id only.
                    ArrayList<GameInfo> guessGames = recentPlayManager.getGuessGames(gameInfos.get(0).getGameId());
                    if (guessGames != null && guessGames.size() > 0) {
                        GameInfo guessTitle = new GameInfo();
                        // This entry carries only the guess title as its name, marked with
                        // showType 100 instead of the 0 given to real games.
                        guessTitle.setShowType(100);
                        guessTitle.setName(getString(R.string.cmgame_sdk_search_guess));
                        games.add(guessTitle);
                        games.addAll(guessGames);
                    }
                }
                // 刷新列表数据
                if (games != null) {
                    // The keyword is cleared, then the adapter's list is replaced and fully
                    // redrawn.
                    adapter.keyword = "";
                    adapter.gameList.clear();
                    adapter.gameList.addAll(games);
                    adapter.notifyDataSetChanged();
                }
            }
        };

        KeyUtils.loadGameInfo(callback);
    }
}
