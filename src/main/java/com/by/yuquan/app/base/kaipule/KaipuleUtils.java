/*
 * Starts the in-app web-view activity, named by a class-name string, with the url in the "url"
 * extra. Each getInstance call builds a new wrapper around the given context, and the wrapper
 * keeps no state beyond that context.
 */
package com.by.yuquan.app.base.kaipule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The app's wrapper around the JD (Kepler) SDK. The SDK is a shopping service that can't be had here,
 * so JD pages open in the app's own web view.
 */
public class KaipuleUtils {
    private final Context context;

    private KaipuleUtils(Context context) {
        this.context = context;
    }

    public static KaipuleUtils getInstance(Context context) {
        return new KaipuleUtils(context);
    }

    /** Opens a JD page. */
    public void openUrlToApp(String url) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.by.yuquan.app.webview.AutoTitleWebViewActivity1");
        intent.putExtra("url", url);
        // From a context that is not an Activity, startActivity needs FLAG_ACTIVITY_NEW_TASK or it
        // throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
