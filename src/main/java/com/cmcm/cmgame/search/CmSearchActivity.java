/*
 * Runs the game search screen: a four-column RecyclerView fed by a MultiTypeAdapter whose binders
 * are chosen by each GameInfo's show type. With an empty query it shows cached hot games and hot
 * keywords; each text change is debounced by 300 ms through a main-looper handler before either
 * repopulating that list or sending an HTTP search whose results land in setSearchResults. The
 * shared items list is cleared and refilled by every path and handed to the adapter. Start, each
 * query change, and finish are reported under one sessionId created in initData, and each query
 * change also posts a report built by ReportBuilder.
 */
package com.cmcm.cmgame.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.BaseGameActivity;
import com.cmcm.cmgame.bean.SearchBean;
import com.cmcm.cmgame.common.view.multitype.MultiTypeAdapter;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.SearchDataSource;
import unnamed.ApiUrls;
import unnamed.HttpUtils;
import unnamed.StatsHelper;
import unnamed.EventReporter;
import unnamed.HotGameBinder;
import unnamed.PlaceholderBinder;
import unnamed.TitleBinder;
import unnamed.AdManager;
import unnamed.GameInfoLoader;
import unnamed.RelatedGameCache;
import unnamed.HotKeyAdapter;
import unnamed.SearchResultCallback;

/**
 * Show types used as adapter view types: 0 search result, 100 section title, 101 hot keyword, 102
 * hot game, -1 placeholder.
 */
public class CmSearchActivity extends BaseGameActivity {

  /** Adapter 数据源 */
  public ArrayList<GameInfo> items = new ArrayList<>();
  /**
   * Built once by populateItems and reused, so the related-game cache and hot keywords are read
   * only while this list is still empty.
   */
  public ArrayList<GameInfo> hotItems = new ArrayList<>();
  public MultiTypeAdapter<GameInfo> adapter;
  public String query;
  public View backButton;
  public View loadingView;
  /** 自定义 SearchView */
  public CmSearchView searchView;
  /** 展示热⻔游戏、热⻔关键词、搜索游戏结果的 RecyclerView */
  public RecyclerView recyclerView;
  public GridLayoutManager layoutManager;
  public SpaceItemDecoration itemDecoration;

  /**
   * Names of the last search results joined with "-", sent as search_list in the next query-change
   * report.
   */
  public String joinedNames = "";
  public SearchDataSource dataSource;
  public boolean hotSearch = false;
  /**
   * Holds the start time in milliseconds as text, set once in initData, so start, search and end
   * events share one id.
   */
  public String sessionId = "";

  /**
   * Bound to the main looper so populateItems and searchGames, which touch views and the adapter,
   * run on the UI thread.
   */
  public Handler searchHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 100) {
        Log.d("CmSearchActivity", "handleMessage() called with: key = [" + query + "]");
        // An emptied search box restores the hot games and keywords instead of searching for an
        // empty phrase.
        if (TextUtils.isEmpty(query)) {
          populateItems();
        } else {
          searchGames(query);
        }
      }
    }
  };

  /**
   * The list always begins with one placeholder; the guess title is added only when the data
   * source returns a non-empty list, and it is inserted into that returned list itself before the
   * list is appended.
   */
  public static void refreshGuessList(CmSearchActivity activity) {
    activity.items.clear();
    GameInfo placeholder = new GameInfo();
    placeholder.setShowType(-1);
    activity.items.add(0, placeholder);
    ArrayList<GameInfo> guessList = activity.dataSource.loadGuessList("search_page");
    if (guessList != null && guessList.size() > 0) {
      GameInfo gameInfo = new GameInfo();
      gameInfo.setShowType(100);
      gameInfo.setName(activity.getString(R.string.cmgame_sdk_search_guess));
      guessList.add(0, gameInfo);
      activity.items.addAll(guessList);
    }
    activity.adapter.setData(activity.items);
  }

  /** @return 本页面布局 layout id */
  @Override
  public int getLayoutId() {
    return R.layout.cmgame_sdk_activity_search_layout;
  }

  /** 页面数据初始化 */
  @Override
  public void initData() {
    dataSource = new SearchDataSource();
    // All events of this screen visit carry this value as search_id.
    sessionId = String.valueOf(System.currentTimeMillis());
    EventReporter reporter = new EventReporter();
    reporter.add("search_id", sessionId);
    reporter.add(EventReporter.START_TYPE);
    reporter.report();
  }

  /** 构建 views */
  @Override
  public void initViews() {
    backButton = findViewById(R.id.navigation_back_btn);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    loadingView = findViewById(R.id.loading_view);
    loadingView.setVisibility(View.GONE);
    
    searchView =
        findViewById(R.id.search_view);
    // Focusing the search view at start puts the user directly into typing.
    searchView.requestFocus();
    searchView
        .setOnQueryTextListener(new CmSearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextChange(String query) {
            CmSearchActivity.this.query = query;
            // Removing the pending message before re-posting it debounces typing: typing "a" then
            // "ab" within 300 ms triggers only one search, for "ab".
            searchHandler.removeMessages(100);
            searchHandler.sendEmptyMessageDelayed(100, 300L);
            EventReporter reporter = new EventReporter();
            reporter.add("search_id", sessionId);
            // The hot flag is used for this one report and cleared right after, so it only marks
            // the change made while it was set.
            reporter.add(hotSearch ? EventReporter.HOT_SEARCH_TYPE : EventReporter.SEARCH_TYPE);
            reporter.add("search", query);
            reporter.add("gamename", "");
            reporter.add("search_list", joinedNames);
            reporter.report();
            CmSearchActivity.this.hotSearch = false;
            //click search事件
            JSONObject object = ReportBuilder.Holder.INSTANCE
                    .buildReport("search",
                            query,
                            "",
                            null,
                            "search_page",
                            "",
                    null, 0, 0, 0L);
            // Sent with no callback, so the outcome of this report does not affect the screen.
            HttpUtils.post(ApiUrls.REPORT, null,
                    RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, object.toString()), null);
            return true;
          }
        });
    recyclerView =
        findViewById(R.id.search_recycler_view);
    layoutManager = new GridLayoutManager(this, 4);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        int viewType = CmSearchActivity.this.adapter.getItemViewType(position);
        // 热门关键词与热门游戏每项占一格，其余占满一行
        return (viewType == 101 || viewType == 102) ? 1 : 4;
      }
    });
    recyclerView.setLayoutManager(layoutManager);
    adapter = new MultiTypeAdapter<>();
    adapter.register(0,
        new SearchGameBinder(CmSearchActivity.this));

    adapter.register(102,
            new HotGameBinder(CmSearchActivity.this));

    adapter.register(101, new HotKeyAdapter(CmSearchActivity.this));
    adapter.register(-1, new PlaceholderBinder());
    adapter.register(100, new TitleBinder());
    recyclerView.setAdapter(adapter);
    // Spacing is 18 dp converted to pixels for this screen's density.
    itemDecoration = new SpaceItemDecoration(AdManager.dp2px(this, 18.0F), 0, 4);
    recyclerView.addItemDecoration(itemDecoration);
    populateItems();
    StatsHelper.reportPage("search_page", "");
  }

  public final void populateItems() {
    items.clear();
    // When both the related-game cache and the keywords are empty, hotItems stays empty and the
    // lookup is retried on the next call.
    if (hotItems.isEmpty()) {
      // 热门游戏，最多取前 4 个
      ArrayList<GameInfo> hotGames = new ArrayList<>();
      List<CmRelatedGameBean> relatedGames = RelatedGameCache.getRelatedGames("search_page");
      if (relatedGames != null && !relatedGames.isEmpty()) {
        // Only the first four related entries are looked up; entries with no GameInfo are dropped,
        // so fewer than four may show, and the title is added only if at least one remains.
        int count = Math.min(relatedGames.size(), 4);
        for (int i = 0; i < count; i++) {
          GameInfo game = GameInfoLoader.getGameInfo(relatedGames.get(i).getGameId());
          if (game != null) {
            game.setShowType(102);
            hotGames.add(game);
          }
        }
        if (!hotGames.isEmpty()) {
          GameInfo header = new GameInfo();
          header.setShowType(100);
          header.setName(getString(R.string.cmgame_sdk_search_hotgame));
          hotGames.add(0, header);
        }
      }
      hotItems.addAll(hotGames);
      // 热门关键词，以逗号分隔
      ArrayList<GameInfo> hotKeys = new ArrayList<>();
      if (!SearchDataSource.hotKeywords.isEmpty()) {
        // Splitting can yield no elements (for example a lone ","), which is why the title is
        // added only after checking hotKeys.
        String[] keywords = SearchDataSource.hotKeywords.split(",");
        for (int i = 0; i < keywords.length; i++) {
          GameInfo key = new GameInfo();
          key.setName(keywords[i]);
          key.setShowType(101);
          hotKeys.add(key);
        }
        if (!hotKeys.isEmpty()) {
          GameInfo header = new GameInfo();
          header.setShowType(100);
          header.setName(getString(R.string.cmgame_sdk_search_hotkey));
          hotKeys.add(0, header);
        }
      }
      hotItems.addAll(hotKeys);
    }
    // The cached hot list is copied into items so later clears of items leave hotItems intact.
    items.addAll(hotItems);
    adapter.setData(items);
  }

  // 发起搜索请求
  private void searchGames(String query) {
    items.clear();
    this.query = query;
    HashMap<String, Object> map = new HashMap<>();
    map.put("search_phrase", query);
    // The loading view is shown before the request, whose result is handled by
    // SearchResultCallback.
    loadingView.setVisibility(View.VISIBLE);
    HttpUtils.get(ApiUrls.SEARCH, map, new SearchResultCallback(this));
  }

  /**
   * Synchronized because it rebuilds both joinedNames and items; for results A, B, C joinedNames
   * becomes "A-B-C", and an empty list leaves it "" and shows no items.
   */
  public final synchronized void setSearchResults(List<SearchBean.GamesBean> gamesBeans) {
    joinedNames = "";
    for (int i = 0; i < gamesBeans.size(); i++) {
      if (i < gamesBeans.size() - 1) {
        joinedNames += gamesBeans.get(i).getName() + "-";
      } else {
        joinedNames += gamesBeans.get(i).getName();
      }
    }
    items.clear();
    for (SearchBean.GamesBean bean : gamesBeans) {
      GameInfo game = new GameInfo();
      game.setGameId(bean.getId());
      game.setIconUrlSquare(bean.getIcon());
      game.setName(bean.getName());
      game.setShowType(0);
      game.setTypeTagList(bean.getTags());
      game.setSlogan(bean.getSlogan());
      items.add(game);
    }
    adapter.setData(items);
  }

  @Override
  public void finish() {
    super.finish();
    // Passing 0 for both animations removes the exit transition.
    overridePendingTransition(0, 0);
    EventReporter reporter = new EventReporter();
    reporter.add("search_id", sessionId);
    reporter.add(EventReporter.END_TYPE);
    reporter.report();
  }

  @Override
  public void onResume() {
    super.onResume();
    // With a query present the current search results are kept on return rather than replaced by
    // the hot list.
    if (TextUtils.isEmpty(query)) {
      populateItems();
    }
  }
}
