/*
 * Turns a colour string into a colour int, and gives black for any exception Color.parseColor
 * throws.
 */
package com.by.yuquan.base;

import android.graphics.Color;

public class ColorUtil {

    /** "#RRGGBB" or "#AARRGGBB" to a colour; black when it can't be read. */
    public static int formtColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
