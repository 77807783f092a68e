/*
 * Lets a ViewPager wrap its content: when the height spec is not exact, it measures every current
 * page at the pager's width with no height limit and sets its own height to the tallest one. An
 * exact height is passed through unchanged.
 */
package com.by.yuquan.app.base.gallery.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** A banner ViewPager whose height, when wrap_content, is that of its tallest page. */
public class AutoHeightBannerViewPager extends ViewPager {

    public AutoHeightBannerViewPager(Context context) {
        super(context);
    }

    public AutoHeightBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only applies when the height is not exact (wrap_content, or unspecified inside scrolling
        // parents); a fixed height is left to ViewPager.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            // Only pages the pager currently holds as children are counted, so the height can
            // change as pages are added or dropped while swiping; with no children the height is
            // 0.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
