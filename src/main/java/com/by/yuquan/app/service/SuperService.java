/*
 * Sends the "super rebate" brand requests through HttpUitl: every group at once, or one page of
 * the first tab. It keeps one shared instance holding the application context, like the other
 * services.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** The "super rebate" brands. */
public class SuperService {
    private static SuperService instance;
    private Context context;

    public static synchronized SuperService getInstance(Context context) {
        if (instance == null) instance = new SuperService();
        instance.context = context.getApplicationContext();
        // The context is reset on each call, so the instance never holds an Activity.
        return instance;
    }

    /** Every brand group, each with its "title" and "result" list. */
    public void getBrandListAll(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "brand/all", listener);
    }

    /** One page ("1" first) of the first brand tab's list. */
    public void getBrandList(String page, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "brand/list", listener, "page", page);
    }
}
