/*
 * Differs from AutoTitleWebViewActivity1 only in what happens after the page loads.
 */
package com.by.yuquan.app.webview;

import android.view.View;

import com.by.yuquan.app.R;

/**
 * An H5 page of the app (extra "url"; "isOpenGoodInfo" true leaves goods links to the page). The title
 * bar shows the page's title; a page that asked for the safe area (BaseObject.isFullSceen) draws its
 * own bar, so the native one goes.
 */
public class AutoWebViewActivity1 extends AutoTitleWebViewActivity1 {

    @Override
    public void success() {
        super.success();
        // Sets VISIBLE as well as GONE, so the bar follows the flag on every success call.
        findViewById(R.id.titleBar).setVisibility(mBaseObject.isFullSceen() ? View.GONE : View.VISIBLE);
    }
}
