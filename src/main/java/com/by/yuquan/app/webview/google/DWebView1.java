/*
 * Gives the system WebView the same bridge by holding its own DWebView.Bridge, whose callback
 * scripts run through this view's evaluateJavascript.
 */
package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.by.yuquan.app.webview.base1.DWebView;

/** The system web view with the same JS bridge as DWebView (see there). */
public class DWebView1 extends WebView {
    private final DWebView.Bridge bridge = new DWebView.Bridge(script -> evaluateJavascript(script, null));

    public DWebView1(Context context) {
        this(context, null);
    }

    public DWebView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered under "_dsbridge", the name the page's bridge script calls.
        addJavascriptInterface(bridge, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        bridge.add(object, namespace);
    }
}
