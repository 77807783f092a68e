/*
 * Supplies the tab's layout, a BaseObject whose isShowBack is "0", and the address from the
 * fragment's arguments. After load, it hides the strip when the page asks.
 */
package com.by.yuquan.app.webview;

import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;

/**
 * An H5 footer tab of MainTabAcitivity: the page of the argument "url" under a status-bar strip, which
 * goes when the page asked for the safe area. A tab has no page to go back to, so the page hears
 * isShowBack "0".
 */
public class WebTabFragment extends BaseWebViewFragment1 {

    @Override
    public int initInflater() {
        return R.layout.webtabfragment_layout;
    }

    @Override
    public BaseObject getObjcet1() {
        BaseObject object = new BaseObject(getActivity());
        object.setIsShowBack("0");
        return object;
    }

    @Override
    public String loadUrl() {
        // The fragment must be created with arguments holding "url"; getArguments() is null
        // otherwise.
        return getArguments().getString("url");
    }

    @Override
    public void success() {
        // The strip is only ever hidden here, never shown again.
        if (mBaseObject.isFullSceen()) setTitleBarIsVisible(View.GONE);
    }
}
