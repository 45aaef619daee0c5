package unnamed;

import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * A tapped hot keyword is searched for.
 */
public class HotKeyClickListener implements View.OnClickListener {
    public final HotKeyAdapter adapter;
    public final GameInfo keyword;

    public HotKeyClickListener(HotKeyAdapter adapter, GameInfo keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.hotSearch = true;
        adapter.activity.searchView.setQuery(keyword.getName());
    }
}
