package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * A section title of the search page (show type 100).
 */
public class TitleBinder extends BaseGameAdapter {
    @Override
    public boolean isItemType(Object data, int position) {
        // Every item in the list must be a GameInfo; any other type throws ClassCastException
        // here.
        return ((GameInfo) data).getShowType() == 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_search_title;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    /**
     * The whole item view is cast to TextView, so the layout's root must be one.
     */
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object data, int position) {
        ((TextView) holder.itemView).setText(((GameInfo) data).getName());
    }
}
