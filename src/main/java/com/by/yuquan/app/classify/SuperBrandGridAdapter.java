/*
 * Binds brand entries, each a HashMap, to the item_super_gridview_main row layout through
 * CommonAdapter. convert fills the name and describe texts and loads the img value into the row's
 * image view, cropped to a circle.
 */
package com.by.yuquan.app.classify;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class SuperBrandGridAdapter extends CommonAdapter<HashMap> {
    private List<HashMap> datas;
    private Context context;

    public SuperBrandGridAdapter(Context context, List<HashMap> datas) {
        super(context, R.layout.item_super_gridview_main, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, HashMap itemBean, int position) {
        // Concatenating with an empty string turns a missing key into the text "null" instead of
        // throwing.
        holder.setText(R.id.tv_name, itemBean.get("name") + "");
        holder.setText(R.id.tv_fan, itemBean.get("describe") + "");
        // DiskCacheStrategy.ALL keeps both the fetched image and the cropped result on disk;
        // placeholder and fallback come from ImageUtils.getDefault_img and error from
        // getFailure_img, each given R.mipmap.default_img.
        Glide.with(context).load(itemBean.get("img")).apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img)).error(ImageUtils.getFailure_img(context, R.mipmap.default_img)).into((ImageView) holder.getView(R.id.iv_img));
    }
}
