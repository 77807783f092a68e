package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** Goods: channels, details by platform, the shake-coupon feed and collecting. */
public class GoodService {
    private static GoodService instance;
    private Context context;

    public static synchronized GoodService getInstance(Context context) {
        if (instance == null) instance = new GoodService();
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void getGoodChannel(String type, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/channels", listener, "type", type);
    }

    /** A Taobao or Tmall goods by its id. */
    public void getGoodsInfoFromId(String id, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/detail", listener, "id", id);
    }

    /** A Taobao or Tmall goods by a link to it. */
    public void getGoodsInfoFromUrl(String url, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/detail_by_url", listener, "url", url);
    }

    /** A JD (type 21) goods: data is a list whose first element is the goods. */
    public void getmaterial_detail(String type, String id, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/material_detail", listener, "type", type, "id", id);
    }

    public void getGoods_pdd_DetailFromId(String id, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/pdd_detail", listener, "id", id);
    }
}
