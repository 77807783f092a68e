/*
 * Shows a web page in webpage_layout, with a plain BaseObject as its JS bridge object, and puts
 * titleName into the title bar once the page has loaded.
 */
package com.by.yuquan.app.webview;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

/** A web page (extras "url", "isOpenGoodInfo") under a title bar that shows the page's title. */
public class AutoTitleWebViewActivity1 extends BaseWebViewActivity1 {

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
    }
}
