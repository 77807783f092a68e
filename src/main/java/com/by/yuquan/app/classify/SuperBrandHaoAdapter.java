/*
 * Binds one brand map to a row: the "name" and "describe" values become text, and the "img" value
 * is loaded through Glide into the image view, with placeholder and error images built from
 * default_img by ImageUtils.
 */
package com.by.yuquan.app.classify;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

/** A row of the first brand tab's list: the brand's "img", "name" and "describe". */
public class SuperBrandHaoAdapter extends CommonAdapter<HashMap> {

    public SuperBrandHaoAdapter(Context context, List<HashMap> datas) {
        super(context, R.layout.item_super_brand_hao, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HashMap itemBean, int position) {
        // Concatenating with "" turns any value into text through its toString, and a missing key
        // into the text "null", without throwing.
        holder.setText(R.id.tv_name, itemBean.get("name") + "");
        holder.setText(R.id.tv_fan, itemBean.get("describe") + "");
        // The placeholder shows while the image loads, and the error image replaces it when
        // loading fails.
        Glide.with(mContext).load(itemBean.get("img")).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into((ImageView) holder.getView(R.id.iv_img));
    }
}
