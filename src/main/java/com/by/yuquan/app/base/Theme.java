/*
 * Paints a view with the theme colour from AppApplication.THEME as a rounded GradientDrawable, and
 * leaves the view untouched until the config supplies a colour.
 */
package com.by.yuquan.app.base;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;

/** The configured theme (AppApplication.THEME "color"). */
public class Theme {

    /** Gives the view a background of the theme colour with corners of radiusDp. */
    public static void setThemeColor(View view, int radiusDp) {
        Object color = AppApplication.THEME == null ? null : AppApplication.THEME.get("color");
        if (color == null) return;
        GradientDrawable background = new GradientDrawable();
        // The value is turned into text first, so ColorUtil receives a string whatever type the
        // config holds.
        background.setColor(ColorUtil.formtColor(String.valueOf(color)));
        // Converted from dp, so the corners look the same on screens of any density.
        background.setCornerRadius(ScreenTools.instance(view.getContext()).dip2px(radiusDp));
        view.setBackground(background);
    }
}
