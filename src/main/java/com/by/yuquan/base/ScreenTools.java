/*
 * Converts between dp and pixels and gives the screen size, all from the display metrics read when
 * the instance is made. instance builds a new one on every call.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen sizes and dp/px conversion. */
public class ScreenTools {
    private final DisplayMetrics metrics;

    private ScreenTools(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static ScreenTools instance(Context context) {
        return new ScreenTools(context);
    }

    public int dip2px(float dp) {
        // Adding 0.5 before truncating rounds the result: density 1.5 and 3 dp give 4.5 + 0.5 = 5
        // px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public int px2dip(float px) {
        return (int) (px / metrics.density + 0.5f);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
