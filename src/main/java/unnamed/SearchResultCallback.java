package unnamed;

import android.view.View;

import com.cmcm.cmgame.bean.SearchBean;
import com.cmcm.cmgame.search.CmSearchActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the search answer into the search page (an empty list when nothing was found or the
 * search failed).
 */
public class SearchResultCallback implements HttpUtils.ResponseCallback {
    public final CmSearchActivity activity;

    public SearchResultCallback(CmSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseJson) {
        // Any missing level (no bean, a failed answer, no data, no games) falls back to an empty
        // list, so the page always gets a list.
        SearchBean bean = new Gson().fromJson(responseJson, SearchBean.class);
        List<SearchBean.GamesBean> games = bean != null && bean.isSuccessful() && bean.getData() != null
                && bean.getData().getGames() != null ? bean.getData().getGames() : new ArrayList<SearchBean.GamesBean>();
        show(games);
    }

    @Override
    public void onFailure(Throwable throwable) {
        show(new ArrayList<SearchBean.GamesBean>());
    }

    private void show(final List<SearchBean.GamesBean> games) {
        // The answer may arrive off the main thread, so views are touched only on the UI thread.
        // The loading view is hidden whether or not games were found.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadingView.setVisibility(View.GONE);
                activity.setSearchResults(games);
            }
        });
    }
}
