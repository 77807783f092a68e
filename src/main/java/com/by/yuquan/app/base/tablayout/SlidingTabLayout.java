/*
 * setViewPager builds one equal-width TextView tab per adapter page, using the page titles. A tap
 * on a tab moves the pager to that page, and a page listener calls mark to recolour the tabs. The
 * pager must already have its adapter. Tabs reflect the pages present at the time of the call, so
 * later adapter changes need another call.
 */
package com.by.yuquan.app.base.tablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;

/** A row of tabs, one per page title of a ViewPager: a tap shows its page, the shown page's tab is marked. */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the strip to the view's width, so the weighted tabs share that
        // width instead of collapsing to zero.
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager pager) {
        strip.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Copied into a final local, so each listener keeps its own page index rather than the
            // loop variable.
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            // A width of 0 with weight 1 splits the strip evenly between the tabs.
            strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
        // onPageSelected fires only on a change, so the current page is marked here once.
        mark(pager.getCurrentItem());
    }

    /**
     * Gives colorPrimary to the tab at position and text_dark to every other tab; a position out
     * of range leaves all tabs dark.
     */
    private void mark(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorPrimary : R.color.text_dark));
        }
    }
}
