package com.by.yuquan.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.by.yuquan.app.base.ContainerActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.Url;

import java.util.HashMap;
import java.util.Map;

/**
 * The router: a native route opens its screen (an activity, or a fragment inside ContainerActivity);
 * any other url opens the H5 page BASE_HTML_URL + url in AutoWebViewActivity1.
 */
public class ActivityManager {
    /** Native routes: url to the class of the activity or fragment that shows it. */
    public static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/invite", "com.by.yuquan.app.myselft.invitation.InvitationFragment");
    }

    private static final ActivityManager instance = new ActivityManager();

    public static ActivityManager getInstance() {
        return instance;
    }

    /** The class a native route names, or null for an H5 page. */
    public static Class<?> routeClass(Linked linked) {
        String name = ROUTES.get(linked.getUrl());
        try {
            return name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The H5 address of a link that is not a native route. */
    public static String webUrl(Linked linked) {
        String url = linked.getUrl();
        return url.startsWith("http") ? url : Url.getInstance().BASE_HTML_URL + url;
    }

    public void startActivity(Context context, Linked linked) {
        Class<?> target = routeClass(linked);
        Intent intent = new Intent();
        if (target != null && Activity.class.isAssignableFrom(target)) {
            intent.setClass(context, target);
        } else if (target != null && Fragment.class.isAssignableFrom(target)) {
            intent.setClass(context, ContainerActivity.class);
            intent.putExtra(ContainerActivity.FRAGMENT, target.getName());
        } else {
            intent.setClassName(context, "com.by.yuquan.app.webview.AutoWebViewActivity1");
            intent.putExtra("url", webUrl(linked));
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
