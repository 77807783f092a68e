/*
 * Each URL in the list becomes one full-width ImageView loaded by Glide, and the rows stack in
 * list order.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/** The goods-detail images, one under the other at full width. */
public class ShopDetailsFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> list;

    public ShopDetailsFragmentAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Matching the width, wrapping the height and adjustViewBounds let each image take the
        // height its aspect ratio gives, e.g. a 750 by 1500 image in a 375-pixel-wide row is drawn
        // 750 pixels tall.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setAdjustViewBounds(true);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String url = list.get(position);
        // Glide's into replaces any earlier request on the same view, so a recycled row does not
        // later show the image of its previous position.
        Glide.with(context).load(url).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
