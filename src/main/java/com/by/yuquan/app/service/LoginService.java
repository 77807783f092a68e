/*
 * Sends the log-in requests: SMS codes, mobile and WeChat log-in, binding a mobile, the user's
 * data and the welcome image. Two methods wrap the caller's listener. getWelcomeImage turns data
 * into a Gson tree before passing it on. getSmsCode takes no listener and only shows the server's
 * refusal message. The other methods post their fields and hand the response map straight through.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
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
                // The raw data is replaced inside the same map, so the listener reads a
                // JsonElement under "data", not a map. If data is absent, Gson's toJsonTree(null)
                // gives a JsonNull.
                body.put("data", new com.google.gson.Gson().toJsonTree(body.get("data")));
                listener.success(body);
            }

            @Override
            public void fail(HashMap body) {
                listener.fail(body);
            }
        }, "type", "logo");
    }

    /** Has the server text an SMS code to the mobile; type says what for ("login", "update"...). A refusal's msg is shown here. */
    public void getSmsCode(String mobile, String type) {
        // Success is ignored and only a failure reaches the user, as a centred toast of msg. A
        // body without msg shows the text "null". Callers cannot learn the result, so any
        // countdown or screen change must not wait on it.
        HttpUitl.post(context, "user/sms_code", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() { public void success(HashMap body) { } public void fail(HashMap body) { ToastUtils.showCenter(context, String.valueOf(body.get("msg"))); } }, null), "mobile", mobile, "type", type);
    }

    /** Logs in with the mobile and its SMS code (a new mobile makes a new user); data: token, user. */
    public void login(String mobile, String code, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/login", listener, "mobile", mobile, "code", code);
    }

    /** Gives the logged-in user the mobile, checked by its SMS code; data: token, user, as log-in's. */
    public void bindMobile(String mobile, String code, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/bind_mobile", listener, "mobile", mobile, "code", code);
    }

    /** Logs in with a WeChat sign-in code (the user who bound that WeChat); data: token, user. */
    public void wxLogin(String code, OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/wx_login", listener, "code", code);
    }

    /** The logged-in user's data. */
    public void getUserInfo(OnLoadListener<HashMap> listener) {
        HttpUitl.post(context, "user/info", listener);
    }
}
