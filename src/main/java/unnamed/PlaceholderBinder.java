package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * The empty space at the top of the search page's guess list (show type -1).
 */
public class PlaceholderBinder extends BaseGameAdapter {
    @Override
    public boolean isItemType(Object data, int position) {
        // data must be a GameInfo; any other item throws ClassCastException here.
        return ((GameInfo) data).getShowType() == -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_search_placeholder;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        // ViewHolder is abstract, hence the empty subclass; the row binds no data.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object data, int position) {
    }
}
