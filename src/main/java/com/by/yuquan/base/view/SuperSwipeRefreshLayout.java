/*
 * Moves the header and the list only by translation, never by relayout: one distance field drives
 * offset, and onLayout reapplies it after every layout. track decides at interception time whether
 * a gesture is a downward pull. onTouchEvent then turns finger travel into distance, and
 * setRefreshing either parks the header at its full height or hides it. The list is whichever
 * child is not the header.
 */
package com.by.yuquan.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around one list: dragging down while the list is at its top pulls the header view
 * into sight (the list follows when targetScrollWithLayout), telling the listener the distance and
 * whether letting go now would refresh (pulled past the header's height); letting go then refreshes.
 */
public class SuperSwipeRefreshLayout extends FrameLayout {
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private View header;
    private OnPullRefreshListener listener;
    /**
     * refreshing blocks new pulls and dragging marks a gesture that has been taken over.
     * pullEnable remembers the last state sent to onPullEnable, so only changes are reported.
     */
    private boolean refreshing, dragging, pullEnable, targetScrollWithLayout = true;
    protected float startX, startY;
    private int distance;
    private final int touchSlop;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View view) {
        // Only one header exists at a time, so the old one is removed before the new one is added.
        if (header != null) removeView(header);
        header = view;
        addView(view);
        offset();
    }

    /** A footer shows only while pushing up to load more, which no caller listens for. */
    public void setFooterView(View view) {
    }

    public void setTargetScrollWithLayout(boolean follow) {
        targetScrollWithLayout = follow;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /** Holds the header in sight while refreshing; false puts it away. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // While refreshing, distance equals the header height, so offset shows the whole header.
        // Before the header is measured its height is 0, and onLayout corrects the offset later.
        distance = refreshing && header != null ? header.getHeight() : 0;
        offset();
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != header) return getChildAt(i);
        return null;
    }

    private void offset() {
        // At distance 0 the header sits one height above the top, just out of sight; at distance
        // equal to its height it is fully shown.
        if (header != null) header.setTranslationY(distance - header.getHeight());
        View target = target();
        if (target != null) target.setTranslationY(targetScrollWithLayout ? distance : 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        offset();
    }

    /** Follows a gesture; true once it is a pull down from the list's top. */
    private boolean track(MotionEvent ev) {
        View target = target();
        // Gives up when the layout is disabled, refreshing, has no header, or the list can still
        // scroll up. It also clears dragging, so a later gesture starts fresh.
        if (!isEnabled() || refreshing || header == null || target != null && target.canScrollVertically(-1)) return dragging = false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - startY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events of a gesture that is not a pull are still consumed here.
        if (!dragging && !track(ev)) return true;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Uses half the finger travel, capped at twice the header height. With a 100 px
            // header, 150 px of travel gives 75, 240 gives 120 and 500 gives 200.
            distance = (int) Math.max(0, Math.min((ev.getY() - startY) / 2, header.getHeight() * 2));
            offset();
            // A pull is armed at one header height of distance, so 75 is not enough and 120 is.
            boolean enable = distance >= header.getHeight();
            if (listener != null) {
                listener.onPullDistance(distance);
                if (enable != pullEnable) listener.onPullEnable(enable);
            }
            pullEnable = enable;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // A cancel never refreshes. An up refreshes only when the last move was past the
            // header height; otherwise setRefreshing(false) slides everything back.
            boolean refresh = pullEnable && ev.getActionMasked() == MotionEvent.ACTION_UP;
            dragging = pullEnable = false;
            setRefreshing(refresh);
            if (refresh && listener != null) listener.onRefresh();
        }
        return true;
    }
}
