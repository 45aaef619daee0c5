package com.talrobex.ad.view.gdt;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The small floating view a GDT splash ad shrinks into on the main page. The user can drag it; on
 * release it snaps to the nearer side of its parent, keeping the given margin. A tap without a
 * drag reaches the ad inside.
 */
public class GDTSplashZoomOutLayout extends FrameLayout {
    /**
     * Pixels kept between the view and the left or right edge of its parent after a snap.
     */
    public final int margin;
    public final int touchSlop;
    public float downRawX;
    public float downRawY;
    public float downTranslationX;
    public float downTranslationY;
    public boolean dragging;

    public GDTSplashZoomOutLayout(Context context, int margin) {
        super(context);
        this.margin = margin;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, which
                // shifts its local coordinates.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a move beyond the touch slop becomes a drag; a tap goes to the ad view.
                if (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the ad inside and sends it a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // onTouchEvent is also reached when no child took the down, so the slop check is
                // repeated here.
                if (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                // The view follows the finger even within the slop.
                setTranslationX(downTranslationX + event.getRawX() - downRawX);
                setTranslationY(downTranslationY + event.getRawY() - downRawY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    snapToSide();
                    dragging = false;
                }
                return true;
            default:
                // Returns true for every action, so the rest of the gesture keeps coming here.
                return true;
        }
    }

    private void snapToSide() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Assumes the view sits at left 0 in its parent. Example: parent 1080, width 200, margin
        // 20. A center of 400 is under 540, so the view snaps to 20; otherwise it snaps to 1080 -
        // 20 - 200 = 860.
        float centerX = getTranslationX() + getWidth() / 2f;
        float targetX = centerX < parent.getWidth() / 2f ? margin : parent.getWidth() - margin - getWidth();
        // Only X animates; the vertical position stays where it was dropped.
        animate().translationX(targetX).setDuration(200).start();
    }
}
