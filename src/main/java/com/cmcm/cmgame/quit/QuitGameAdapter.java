package com.cmcm.cmgame.quit;

import com.cmcm.cmgame.common.view.multitype.MultiTypeAdapter;

import java.util.List;

import unnamed.DelegateManager;

/**
 * The quit dialog's multi-type adapter: itemTypes is its item types, setGames(list) sets its items.
 */
public class QuitGameAdapter<T> extends MultiTypeAdapter<T> {
    /**
     * The same object as delegateManager, not a copy; registering through either one changes both.
     */
    public final DelegateManager itemTypes = delegateManager;

    public void setGames(List<T> items) {
        setData(items);
    }
}
