/* Stand-in for a Tencent X5 SDK type (see com.tencent.smtt.sdk.WebView): the full-screen video callback. */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
