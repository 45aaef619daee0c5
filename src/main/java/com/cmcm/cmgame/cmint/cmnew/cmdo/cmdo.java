package com.cmcm.cmgame.cmint.cmnew.cmdo;

import com.cmcm.cmgame.common.view.multitype.MultiTypeAdapter;

import java.util.List;

import unnamed.DelegateManager;

/**
 * The quit dialog's multi-type adapter: b is its item types, b(list) sets its items.
 */
public class cmdo<T> extends MultiTypeAdapter<T> {
    public final DelegateManager b = delegateManager;

    public void b(List<T> items) {
        setData(items);
    }
}
