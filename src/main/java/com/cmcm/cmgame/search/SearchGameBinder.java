package com.cmcm.cmgame.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import unnamed.BaseGameAdapter;
import unnamed.GameInfoLoader;
import unnamed.GameLauncher;

/**
 * A game found by the search (show type 0): name and slogan; a tap opens the game.
 */
public class SearchGameBinder extends BaseGameAdapter {
    public final CmSearchActivity activity;

    public SearchGameBinder(CmSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isItemType(Object data, int position) {
        // Claims only show type 0; rows of any other type are not bound here.
        return ((GameInfo) data).getShowType() == 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_search_game_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object data, int position) {
        final GameInfo game = (GameInfo) data;
        ((TextView) holder.itemView.findViewById(R.id.cmgame_sdk_search_game_name)).setText(game.getName());
        TextView slogan = holder.itemView.findViewById(R.id.cmgame_sdk_search_game_slogan);
        slogan.setText(game.getSlogan());
        // Set on every bind because rows are recycled; a null or empty slogan hides the line.
        slogan.setVisibility(TextUtils.isEmpty(game.getSlogan()) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game is looked up again by id and that result is launched, not the search
                // row's GameInfo; when the lookup gives null, the tap does nothing.
                GameInfo full = GameInfoLoader.getGameInfo(game.getGameId());
                if (full != null) {
                    GameLauncher.launch(full, null);
                }
            }
        });
    }
}
