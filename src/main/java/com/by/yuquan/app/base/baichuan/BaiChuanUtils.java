/*
 * Starts the in-app web-view activity, named by a class-name string, with the url in the "url"
 * extra. auth first turns a scheme-less path into a full url on the H5 base, then takes the same
 * route as showUrl. Each getInstance call builds a new wrapper around the given context, and no
 * state is shared between instances.
 */
package com.by.yuquan.app.base.baichuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.by.yuquan.base.Url;

/**
 * The app's wrapper around the Taobao (Baichuan) SDK. The SDK is a shopping service that can't be
 * had here, so its pages open in the app's own web view.
 */
public class BaiChuanUtils {
    private final Context context;

    private BaiChuanUtils(Context context) {
        this.context = context;
    }

    public static BaiChuanUtils getInstance(Context context) {
        return new BaiChuanUtils(context);
    }

    /** Opens a Taobao page. */
    public void showUrl(String url) {
        Intent intent = new Intent();
        // The target is named by string, so a renamed or missing activity class fails only when
        // startActivity runs, with ActivityNotFoundException.
        intent.setClassName(context, "com.by.yuquan.app.webview.AutoTitleWebViewActivity1");
        intent.putExtra("url", url);
        // An activity started from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the Taobao authorisation page at url (a path on the H5 server when it has no scheme). */
    public void auth(String url) {
        // Any url beginning with "http", which includes "https", is used unchanged; otherwise the
        // path is appended directly, so "auth/page" becomes BASE_HTML_URL + "auth/page" with no
        // slash added between them.
        showUrl(url.startsWith("http") ? url : Url.getInstance().BASE_HTML_URL + url);
    }
}
