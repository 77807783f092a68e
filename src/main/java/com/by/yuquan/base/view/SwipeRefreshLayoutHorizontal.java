/*
 * Won't intercept any move that has gone more sideways than down since the gesture started, so
 * children keep horizontal drags.
 */
package com.by.yuquan.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** SuperSwipeRefreshLayout that leaves a mostly sideways drag to its children (e.g. a pager inside). */
public class SwipeRefreshLayoutHorizontal extends SuperSwipeRefreshLayout {
    public SwipeRefreshLayoutHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With startX and startY taken from the down event, a move of 30 px across and 10 px down
        // returns false without touching the pull state.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - startX) > Math.abs(ev.getY() - startY)) return false;
        return super.onInterceptTouchEvent(ev);
    }
}
