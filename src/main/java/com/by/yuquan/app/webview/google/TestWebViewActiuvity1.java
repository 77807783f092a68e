package com.by.yuquan.app.webview.google;

/** The test page's web view (see TestWebViewActiuvity): the typed address on the system web view, with its title and the bridge. */
public class TestWebViewActiuvity1 extends AutoTitleWeb_googel_ViewActiuvity {
}
