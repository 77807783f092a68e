package com.by.yuquan.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The logged-in user as log-in stored it (setting "USERINFO", a JSON object). */
public class UserInfoUtils {
    private final Context context;

    private UserInfoUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UserInfoUtils getInstance(Context context) {
        return new UserInfoUtils(context);
    }

    /** The user's data; an empty object when nobody is logged in. */
    public JsonObject getUserInfo() {
        String json = String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
        return TextUtils.isEmpty(json) ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
    }

    /** The bound mobile number, "" when there is none. */
    public String getMobile() {
        JsonObject user = getUserInfo();
        return user.has("mobile") && !user.get("mobile").isJsonNull() ? user.get("mobile").getAsString() : "";
    }
}
