/*
 * Sends the goods requests (channels, per-platform details, the shake-coupon feed, collecting,
 * search, shop, share data and footprints) through HttpUitl, each with its form fields as key and
 * value pairs. It uses the same shared instance and application-context pattern as the other
 * services. ShopInfoBaseActivity and ShareActivity are its callers in this document. They key
 * every goods call by the goods' origin_id.
 */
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
        // getInstance resets the context on every call, so the instance never keeps an Activity
        // alive.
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
        // The detail sits in a list, so callers read element 0 of data. The type selects the
        // platform, for example "21" for JD.
        HttpUitl.post(context, "goods/material_detail", listener, "type", type, "id", id);
    }

    public void getGoods_pdd_DetailFromId(String id, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/pdd_detail", listener, "id", id);
    }

    /** The shake-coupon (video) goods from the cursor min_id ("1" first), size a page. */
    public void getDouquanGoodsList(String min_id, String size, int cid, OnLoadListener<HashMap> listener) {
        // min_id is a cursor, not a page number, so the next request passes the cursor the server
        // returns rather than an incremented value. cid goes out as an int, while the other two
        // fields go out as strings.
        HttpUitl.post(context, "goods/douquan", listener, "min_id", min_id, "size", size, "cid", cid);
    }

    /** Collects or uncollects the goods (type "1"), or asks whether it is collected (type "2"). */
    public void collection(String id, String referrer, String type, String coupon_amount, String cover_image_url, String volume, String originLink, String coupon_price, String price, String position, String money, String title, String goodType, OnLoadListener<HashMap> listener) {
        // All thirteen fields are sent even when only the status is asked for, because type "1"
        // and type "2" share this form. ShopInfoBaseActivity.collect fills referrer with
        // commission_rate, position with level_commission_money, money with commission_money and
        // goodType with the platform number.
        HttpUitl.post(context, "goods/collection", listener, "id", id, "referrer", referrer, "type", type, "coupon_amount", coupon_amount, "cover_image_url", cover_image_url, "volume", volume, "originLink", originLink, "coupon_price", coupon_price, "price", price, "position", position, "money", money, "title", title, "goodType", goodType);
    }

    /** The goods whose title holds the keyword. */
    public void searchGoods(String keyword, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/search", listener, "keyword", keyword);
    }

    /** The goods' detail html ("info"), whose pictures are its detail images. */
    public void getGoodDetailImages(String id, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/detail_images", listener, "id", id);
    }

    /** The goods' shop and comments. */
    public void getGoodShop(String id, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/shop", listener, "id", id);
    }

    /** What the user shares of the goods: pictures, text, link and Taobao code. */
    public void getShareInfo(String id, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/share", listener, "id", id);
    }

    /** Records the opened goods in the user's footprints. */
    public void addFootprint(String id, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "goods/footprint", listener, "id", id);
    }
}
