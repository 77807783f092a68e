/*
 * Reads and writes the logged-in user in SharedPreferences. saveUser writes the token, the whole
 * user map as JSON under USERINFO, and some user fields under keys of their own. getUserInfo
 * parses USERINFO back, and getMobile reads one field from it.
 */
package com.by.yuquan.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/** The logged-in user as log-in stored it (setting "USERINFO", a JSON object). */
public class UserInfoUtils {
    private final Context context;

    private UserInfoUtils(Context context) {
        // Holds the application context, so an instance kept for a long time does not hold on to
        // an activity.
        this.context = context.getApplicationContext();
    }

    public static UserInfoUtils getInstance(Context context) {
        // Not a singleton: each call builds a new instance.
        return new UserInfoUtils(context);
    }

    /** The user's data; an empty object when nobody is logged in. */
    public JsonObject getUserInfo() {
        String json = String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
        // An empty setting gives an empty object. Any other text must be a JSON object, or parsing
        // throws.
        return TextUtils.isEmpty(json) ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
    }

    /** Stores a logged-in user under the keys the app reads and logout removes. */
    public void saveUser(String token, Map user) {
        SharedPreferencesUtils.put(context, "TOKEN", token);
        SharedPreferencesUtils.put(context, "USERINFO", new Gson().toJson(user));
        // String.valueOf stores a missing field as the text "null", not as an empty value.
        SharedPreferencesUtils.put(context, "USERID", String.valueOf(user.get("id")));
        SharedPreferencesUtils.put(context, "MOBILE", String.valueOf(user.get("mobile")));
        SharedPreferencesUtils.put(context, "REFERRER", String.valueOf(user.get("referrer")));
        SharedPreferencesUtils.put(context, "PAY_PASSWORD", String.valueOf(user.get("pay_password")));
        SharedPreferencesUtils.put(context, "INVITE_CODE", String.valueOf(user.get("invite_code")));
        SharedPreferencesUtils.put(context, "LV", String.valueOf(user.get("level")));
        SharedPreferencesUtils.put(context, "LV_LOGO", String.valueOf(user.get("lv_logo")));
    }

    /** The bound mobile number, "" when there is none. */
    public String getMobile() {
        JsonObject user = getUserInfo();
        // A missing mobile and a JSON-null mobile both give "".
        return user.has("mobile") && !user.get("mobile").isJsonNull() ? user.get("mobile").getAsString() : "";
    }
}
