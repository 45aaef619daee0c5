/*
 * Renders search hot-key entries in a RecyclerView. Items whose show type is 101 get a layout with
 * one text button that shows the game name and, on click, runs a HotKeyClickListener built from
 * this adapter and that game.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.search.CmSearchActivity;

public class HotKeyAdapter extends BaseGameAdapter {
    public CmSearchActivity activity;

    public HotKeyAdapter(CmSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isItemType(Object data, int position) {
        // The cast assumes every item offered is a GameInfo; any other type throws
        // ClassCastException.
        GameInfo itemInfo = (GameInfo) data;
        return itemInfo.getShowType() == 101;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_search_hotkey_layout;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new HotKeyViewHolder(itemView);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object data, int position) {
        HotKeyViewHolder hotKeyViewHolder = (HotKeyViewHolder) holder;
        GameInfo itemInfo = (GameInfo) data;
        hotKeyViewHolder.keyButton.setText(itemInfo.getName());
        // A new listener is set on each bind, so a recycled holder's button acts on the game it
        // now shows.
        hotKeyViewHolder.keyButton.setOnClickListener(new HotKeyClickListener(this, itemInfo));
    }

    public static class HotKeyViewHolder extends RecyclerView.ViewHolder {
        public TextView keyButton;

        public HotKeyViewHolder(@NonNull View itemView) {
            super(itemView);
            keyButton = itemView.findViewById(R.id.keyBtn);
        }
    }
}
