/*
 * Shows one page per url in a ViewPager whose adapter reads the images list. setImages replaces
 * that list and notifies the adapter. The adapter builds a centre-cropped ImageView for a page
 * only when the pager asks for it, loads the url into it through Glide, and removes it from the
 * container when the pager drops the page.
 */
package com.by.yuquan.app.base.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Pictures to swipe through. */
public class Banner extends ViewPager {
    /**
     * The adapter's only data source, read directly by getCount and instantiateItem; it changes
     * only in setImages, which notifies the adapter afterwards.
     */
    private final List<String> images = new ArrayList<>();

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView (instantiateItem returns it), so
                // matching a view to its object is a plain identity check.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // position is within range because the pager only asks for positions below
                // getCount, which is the size of this same list.
                String url = images.get(position);
                Glide.with(getContext()).load(url).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Copies the caller's urls into the own list, so later edits to the caller's list don't reach
     * the pager; notifyDataSetChanged must follow, or the pager keeps its old page count.
     */
    public void setImages(List<String> urls) {
        images.clear();
        images.addAll(urls);
        getAdapter().notifyDataSetChanged();
    }
}
