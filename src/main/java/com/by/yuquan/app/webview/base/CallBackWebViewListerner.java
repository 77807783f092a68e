/*
 * Passed to callJs; value is the script function's result as text.
 */
package com.by.yuquan.app.webview.base;

/** Receives what a script function called from the app returned. */
public interface CallBackWebViewListerner {
    void callBack(String value);
}
