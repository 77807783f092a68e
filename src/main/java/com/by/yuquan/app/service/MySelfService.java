package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** The logged-in user's own things: agreements, profile, collections, profit. */
public class MySelfService {
    private static MySelfService instance;
    private Context context;

    public static synchronized MySelfService getInstance(Context context) {
        if (instance == null) instance = new MySelfService();
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The text of the agreement dialog shown on the first run. */
    public void getAgreementTips(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/agreement_tips", listener);
    }
}
