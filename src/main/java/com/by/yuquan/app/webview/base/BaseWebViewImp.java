package com.by.yuquan.app.webview.base;

import java.util.ArrayList;

/** What a web page (BaseWebViewActivity1, BaseWebViewFragment1) asks of the page that extends it. */
public interface BaseWebViewImp {
    /** The page's layout: it holds the DWebView R.id.webView. */
    int initInflater();

    /** The address the page opens. */
    String loadUrl();

    /** Called when the page has loaded. */
    void success();

    /** Calls the page's script function methodName with the params as strings; listener gets its result. */
    void callJs(String methodName, ArrayList params, CallBackWebViewListerner listener);
}
