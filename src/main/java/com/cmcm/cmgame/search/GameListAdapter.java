package com.cmcm.cmgame.search;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;

import unnamed.GameLauncher;

/**
 * A list of games (show type 0: name and slogan, tap opens the game) with section titles (100).
 */
public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final boolean showTags;
    public final Listener listener;
    public String keyword = "";
    public final ArrayList<GameInfo> gameList = new ArrayList<>();

    /** Told when a game is tapped; by default the game opens. */
    public interface Listener {
        default void onGameClick(GameInfo game) {
            GameLauncher.launch(game, null);
        }
    }

    public GameListAdapter(boolean showTags, Listener listener) {
        this.showTags = showTags;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any show type other than 100 is drawn as a game row (view type 0).
        return gameList.get(position).getShowType() == 100 ? 100 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels.
        row.setPadding(32, 16, 32, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        // setTextSize takes sp here: section titles use 14, game names 17.
        name.setTextSize(viewType == 100 ? 14 : 17);
        name.setTypeface(null, Typeface.BOLD);
        row.addView(name);
        TextView slogan = new TextView(parent.getContext());
        row.addView(slogan);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GameInfo game = gameList.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(game.getName());
        TextView slogan = (TextView) row.getChildAt(1);
        String text = game.getSlogan();
        // With showTags, a non-null tag list replaces the slogan, joined as "a · b"; an empty list
        // gives empty text, which hides the line.
        if (showTags && game.getTypeTagList() != null) {
            text = TextUtils.join(" · ", game.getTypeTagList());
        }
        slogan.setText(text);
        // Titles never show the second line, whatever their text.
        slogan.setVisibility(TextUtils.isEmpty(text) || game.getShowType() == 100 ? View.GONE : View.VISIBLE);
        if (game.getShowType() == 100) {
            // Clears the tap of a recycled row that last showed a game, so titles are never
            // tappable.
            row.setOnClickListener(null);
        } else {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener must not be null for game rows; the default onGameClick opens the
                    // game.
                    listener.onGameClick(game);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }
}
