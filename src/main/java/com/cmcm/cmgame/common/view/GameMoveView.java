package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import unnamed.TopViewProvider;

/**
 * Holds the host's floating view over a game page; the player drags it around.
 */
public class GameMoveView extends FrameLayout {
    private float lastX;
    private float lastY;

    public GameMoveView(Context context) {
        super(context);
    }

    public GameMoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any earlier view is dropped. If the provider gives null, the holder stays empty and its
     * visibility is left unchanged.
     */
    public void setCmGameTopView(TopViewProvider provider) {
        removeAllViews();
        View view = provider.getView();
        if (view != null) {
            addView(view);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only moves are taken from the children, so a tap still reaches the host's view while a
        // drag moves the whole holder.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the translation shifts the view's own
                // coordinates during a drag.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, lastX 100 and a raw x of 130 move the holder 30 px to the right.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void destroy() {
        // Translation is not reset, so the holder keeps its dragged place.
        removeAllViews();
    }
}
