/*
 * Resolves a Linked's url to a destination and launches it. routeClass looks the url up in ROUTES
 * and loads that class by name, webUrl builds the H5 address, and startActivity picks one of three
 * intents from the kind of class it gets. MainTabAcitivity also calls routeClass and webUrl
 * directly, to decide whether a tab stays in its own fragment host. ROUTES is filled once in the
 * static block before any lookup, and the singleton holds no state of its own, so every call works
 * only from the Linked it is given.
 */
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
        // Keys must match Linked.getUrl() exactly, leading slash included, so a url with a query
        // string or any other suffix finds no entry and is shown as an H5 page.
        ROUTES.put("/invite", "com.by.yuquan.app.myselft.invitation.InvitationFragment");
        ROUTES.put("/info", "com.by.yuquan.app.myselft.setting.SettingMainActivity");
        ROUTES.put("/setting", "com.by.yuquan.app.myselft.setting.MySettingMainActivity");
        ROUTES.put("/classify", "com.by.yuquan.app.classify.ClassifyFragment");
        ROUTES.put("/shake", "com.by.yuquan.app.home.shakecoupon.MyShakeCouponFragment");
        ROUTES.put("/search", "com.by.yuquan.app.home.search.HomeMainSearchActivity");
        ROUTES.put("/myself", "com.by.yuquan.app.myselft.MyselftFragment");
        ROUTES.put("/about", "com.by.yuquan.app.myselft.AboutFragment");
        ROUTES.put("/service", "com.by.yuquan.app.myselft.CustomerServiceFragment");
        ROUTES.put("/exchange", "com.by.yuquan.app.myselft.exchange.ExchangeMainActivity");
        ROUTES.put("/jiaquan", "com.by.yuquan.app.myselft.jiaquan.JiaquanFenhongActivity");
        ROUTES.put("/news", "com.by.yuquan.app.myselft.mymessage.MyMsgActivity");
        ROUTES.put("/profit", "com.by.yuquan.app.myselft.profit.MyProfitV3Activity");
        ROUTES.put("/profitmain", "com.by.yuquan.app.myselft.profit.ProfitMainActivity");
        ROUTES.put("/extract", "com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashFragment");
        ROUTES.put("/collection", "com.by.yuquan.app.myselft.mycollection.MyCollectionActivity");
        ROUTES.put("/footprint", "com.by.yuquan.app.myselft.mycollection.MyCollectionActivity");
        ROUTES.put("/order", "com.by.yuquan.app.myselft.myorder.MyOrderMenuFragment");
        ROUTES.put("/teamorder", "com.by.yuquan.app.myselft.myorder.MyOrderActivity");
        ROUTES.put("/webtest", "com.by.yuquan.app.webview.google.TestWebViewActiuvity");
    }

    private static final ActivityManager instance = new ActivityManager();

    public static ActivityManager getInstance() {
        return instance;
    }

    /** The class a native route names, or null for an H5 page. */
    public static Class<?> routeClass(Linked linked) {
        // An unmapped url yields null here, and the method then returns null without loading any
        // class.
        String name = ROUTES.get(linked.getUrl());
        try {
            return name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A mapped name whose class cannot be loaded is treated like an unmapped url, so the
            // caller shows an H5 page instead of failing.
            return null;
        }
    }

    /** The H5 address of a link that is not a native route. */
    public static String webUrl(Linked linked) {
        String url = linked.getUrl();
        // Any url beginning with "http", "https" included, passes through unchanged; a relative
        // path is appended to the base, e.g. "/goods/1" becomes BASE_HTML_URL + "/goods/1".
        return url.startsWith("http") ? url : Url.getInstance().BASE_HTML_URL + url;
    }

    public void startActivity(Context context, Linked linked) {
        Class<?> target = routeClass(linked);
        Intent intent = new Intent();
        // The activity check runs first; a class that is neither an Activity nor a support
        // Fragment goes to the web view, as an unmapped url does.
        if (target != null && Activity.class.isAssignableFrom(target)) {
            intent.setClass(context, target);
            intent.putExtra("route", linked.getUrl()); // for a screen that serves several routes
        } else if (target != null && Fragment.class.isAssignableFrom(target)) {
            intent.setClass(context, ContainerActivity.class);
            // ContainerActivity builds the fragment from this class name and hands it every extra
            // of the intent as its arguments.
            intent.putExtra(ContainerActivity.FRAGMENT, target.getName());
        } else {
            // The web view is named by string, so its class is looked up only when the intent is
            // started.
            intent.setClassName(context, "com.by.yuquan.app.webview.AutoWebViewActivity1");
            intent.putExtra("url", webUrl(linked));
        }
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task, or startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
