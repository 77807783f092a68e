/*
 * setUrlList rebuilds the whole grid on each call: it removes the old images, then adds one
 * square, centre-cropped ImageView per url for the first nine urls and loads each through Glide.
 * Urls beyond the ninth are ignored, and an empty list leaves the grid empty.
 */
package com.by.yuquan.app.base.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;

/** Up to nine pictures, three a row. */
public class MyNineGridLayout extends GridLayout {

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setUrlList(ArrayList<String> urls) {
        removeAllViews();
        // One side length from ScreenTools.dip2px(100) is shared by every cell, so every cell is
        // the same square.
        int side = ScreenTools.instance(getContext()).dip2px(100);
        for (int i = 0; i < urls.size() && i < 9; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = side;
            params.height = side;
            // These margins are raw pixels, passed as given without any conversion.
            params.setMargins(4, 4, 4, 4);
            addView(image, params);
            Glide.with(getContext()).load(urls.get(i)).into(image);
        }
    }
}
