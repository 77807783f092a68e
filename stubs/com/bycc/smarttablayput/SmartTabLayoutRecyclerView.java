/*
 * Stand-in for the com.bycc "smarttablayput" library, which no registry serves: a scrolling strip of
 * tabs for the pages of a horizontal RecyclerView. A tab's title comes from the adapter (TabTitles);
 * tapping a tab scrolls to its page, and the page settled on selects its tab, which shows the
 * selected text colour and an indicator line.
 */
package com.bycc.smarttablayput;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartTabLayoutRecyclerView extends HorizontalScrollView {
    /** What an adapter whose pages have titles provides. */
    public interface TabTitles {
        CharSequence getPageTitle(int position);
    }

    private final LinearLayout strip;
    private final Paint indicator = new Paint();
    private ColorStateList textColor;
    private RecyclerView recyclerView;
    private int selected;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public SmartTabLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setDefaultTabTextColor(ColorStateList colors) {
        textColor = colors;
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicator.setColor(colors[0]);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getLayoutManager() instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (position >= 0) select(position);
                }
            }
        });
        populate();
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return observer;
    }

    private void populate() {
        strip.removeAllViews();
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter instanceof TabTitles ? ((TabTitles) adapter).getPageTitle(i) : String.valueOf(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 0, 30, 0);
            if (textColor != null) tab.setTextColor(textColor);
            final int position = i;
            tab.setOnClickListener(v -> {
                recyclerView.smoothScrollToPosition(position);
                select(position);
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(Math.min(selected, strip.getChildCount() - 1));
    }

    private void select(int position) {
        selected = Math.max(position, 0);
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setSelected(i == selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = strip.getChildAt(selected);
        if (tab != null) canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), indicator);
    }
}
