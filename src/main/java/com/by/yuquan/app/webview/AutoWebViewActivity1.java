package com.by.yuquan.app.webview;

import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

/**
 * An H5 page of the app (extra "url"; "isOpenGoodInfo" true leaves goods links to the page). The title
 * bar shows the page's title; a page that asked for the safe area (BaseObject.isFullSceen) draws its
 * own bar, so the native one goes.
 */
public class AutoWebViewActivity1 extends BaseWebViewActivity1 {

    @Override
    public int initInflater() {
        return R.layout.webpage_layout;
    }

    @Override
    public BaseObject getObjcet1() {
        return new BaseObject(this);
    }

    @Override
    public void success() {
        setTitleName(titleName);
        findViewById(R.id.titleBar).setVisibility(mBaseObject.isFullSceen() ? View.GONE : View.VISIBLE);
    }
}
