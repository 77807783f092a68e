/*
 * Adds nothing to BaseObject; its constructor only passes the context on.
 */
package com.by.yuquan.app.webview.base;

import android.content.Context;

/** The JS bridge object of the "google" web pages: the bridge calls of BaseObject. */
public class WebViewBaseObject1 extends BaseObject {
    public WebViewBaseObject1(Context context) {
        super(context);
    }
}
