package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** Log-in: SMS codes, the user's data, the welcome image. */
public class LoginService {
    private static LoginService instance;
    private Context context;

    public static synchronized LoginService getInstance(Context context) {
        if (instance == null) instance = new LoginService();
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The server's splash logo; data is handed on as a Gson JsonObject. */
    public void getWelcomeImage(final OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "config/welcome_image", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                body.put("data", new com.google.gson.Gson().toJsonTree(body.get("data")));
                listener.success(body);
            }

            @Override
            public void fail(HashMap body) {
                listener.fail(body);
            }
        }, "type", "logo");
    }
}
