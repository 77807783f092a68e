/*
 * Sends the app's configuration requests to the server through HttpUitl and hands each response
 * map to the caller's listener unchanged. getInstance makes one shared instance and gives it the
 * application context; every other method only names an endpoint path and its form fields, given
 * as key and value pairs after the listener. Calls need no order, but getInstance must run first,
 * since it is the only place the context is set.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** The app's configuration calls: pages, menus, images and switches the splash loads. */
public class ConfigService {
    private static ConfigService instance;
    private Context context;

    public static synchronized ConfigService getInstance(Context context) {
        if (instance == null) instance = new ConfigService();
        // The application context is used rather than the caller's, so the shared instance never
        // holds an Activity. It is reassigned on every call, which is harmless because it is the
        // same object each time.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Type 1: home page, footer and theme; 2: the "myself" menu; 7: the classify header. */
    public void getAppConfig(String type, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "config/app", listener, "type", type);
    }

    /** One keyed config, such as "user-config" or "img-config", under data[key]. */
    public void getConfig(String key, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "config/key", listener, "key", key);
    }

    public void getHomeSlides(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "config/slides", listener);
    }

    public void getMaterialConfig(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "config/material", listener);
    }

    public void get_search_guide_info(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "config/search_guide", listener);
    }

    /** The background image of the coupon on goods details. */
    public void user_applingquan(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "config/coupon_bg", listener);
    }

    /** 1 when searches offer the "coupon only" filter. */
    public void search_isyouhuiquan(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "config/coupon_filter", listener);
    }

    /** Whether a version newer than versionName is out: data has update, version, content, url. */
    public void checkUpdate(String versionName, OnLoadListener<HashMap> listener) {
        // The version goes to the server as given, so the server alone decides whether an update
        // exists.
        HttpUitl.post(context, "app/update", listener, "version", versionName);
    }
}
