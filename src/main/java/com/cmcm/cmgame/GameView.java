package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.search.GameListAdapter;

import java.util.List;

import unnamed.ConnectivityReceiver;
import unnamed.GameClickHandler;

/**
 * The game box's list of games, one row a game; a tap opens the game. The host's screen is kept
 * in hostActivity; columnCount is the column count setUpList() lays the list out with;
 * connectivityReceiver is the network receiver the host registers for the view.
 */
public class GameView extends RecyclerView {
    /**
     * Static, so it outlives a single view. Detach clears it only when it is this view's own
     * context.
     */
    public static Activity hostActivity;

    public int columnCount = 1;
    public ConnectivityReceiver connectivityReceiver;
    public GameListAdapter adapter;
    public GameClickHandler clickHandler;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the list out in the given number of columns, empty until the games arrive. */
    public void setUpList(int columns) {
        // A column count below one is raised to one.
        setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, columns)));
        adapter = new GameListAdapter(false, new GameListAdapter.Listener() {
            @Override
            public void onGameClick(GameInfo game) {
                if (clickHandler != null) {
                    clickHandler.onGameClick(game);
                } else {
                    // Without a handler, the listener's default onGameClick runs.
                    GameListAdapter.Listener.super.onGameClick(game);
                }
            }
        });
        setAdapter(adapter);
    }

    /**
     * setUpList must run first, because adapter is null until then. games must not be null.
     */
    public void setGames(List<GameInfo> games, GameClickHandler handler) {
        clickHandler = handler;
        adapter.keyword = "";
        adapter.gameList.clear();
        adapter.gameList.addAll(games);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (connectivityReceiver != null) {
            // Nulled after unregistering so that a later detach does not unregister it a second
            // time.
            getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        if (hostActivity == getContext()) {
            hostActivity = null;
        }
    }
}
