/*
 * Checks page chrome by calling the stored WebChromeClient and WebViewClient callbacks and the
 * bridge by hand, then reading the views. The main test walks one page through loading progress
 * and title, a failed main load, reload with and without a network, and the back key over a pushed
 * history. The others check three things. A bridge request for the safe area hides the bar on the
 * next finished load. The first footer tab shows its H5 page. Both google-package pages take the
 * title, go back, then close.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;
import com.by.yuquan.base.JsonUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages with the page's title, the loading dialog, the failure view and reload, the back key. */
public class WebPagesTest extends WebTest {

    private static String title(android.app.Activity page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void pageShowsTitleFailsReloadsAndGoesBack() throws Exception {
        AutoTitleWebViewActivity1 page = open(AutoTitleWebViewActivity1.class, h5("/home"));
        WebView web = system(page.webView);
        WebChromeClient chrome = page(web).getWebChromeClient();
        assertEquals(h5("/home"), page(web).getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Progress below 100 shows the loading dialog and 100 hides it; the title from
        // onReceivedTitle goes to tv_title.
        chrome.onProgressChanged(web, 30);
        assertTrue(page.loadingDialog.isShowing());
        chrome.onReceivedTitle(web, "首页");
        chrome.onProgressChanged(web, 100);
        assertFalse(page.loadingDialog.isShowing());
        assertEquals("首页", title(page));

        // Error code -2 for the loaded address swaps the content for the failure fragment's view.
        page(web).getWebViewClient().onReceivedError(web, -2, "offline", h5("/home"));
        View fail = page.loadViewFailFragment.getView();
        // Both visibilities are joined in one string so a failure shows them together, e.g. "8 0"
        // for content gone and failure shown.
        assertEquals(View.GONE + " " + View.VISIBLE, page.content_layout.getVisibility() + " " + fail.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) AppApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the reload click only shows the toast. The network is put back
        // afterwards so the next click can reload.
        shadowOf(cm).setActiveNetworkInfo(null);
        fail.findViewById(R.id.reload).performClick();
        assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Moves the clock so the guarded reload button accepts a second click.
        later();
        fail.findViewById(R.id.reload).performClick();
        assertEquals(View.VISIBLE + " " + View.GONE, page.content_layout.getVisibility() + " " + fail.getVisibility());
        // One reload in all proves the offline click did not reload.
        assertEquals(1, page(web).getReloadInvocations());

        // History ends at /goods, so the first back key goes to /home and keeps the page open.
        // With nothing left to go back to, the second finishes it.
        page(web).pushEntryToHistory(h5("/home"));
        page(web).pushEntryToHistory(h5("/goods"));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(h5("/home"), web.getUrl());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void appPageHidesItsBarWhenThePageAskedForTheSafeArea() throws Exception {
        AutoWebViewActivity1 page = open(AutoWebViewActivity1.class, h5("/home"));
        // The bar is still shown after a finished load, before the page has asked for safeAreaTop.
        page(page.webView).getWebChromeClient().onProgressChanged(system(page.webView), 100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.titleBar).getVisibility());
        // The request takes effect only when the next load finishes, hence the second progress of
        // 100.
        call(page.webView, "receiveParams", "'safeAreaTop'");
        page(page.webView).getWebChromeClient().onProgressChanged(system(page.webView), 100);
        assertEquals(View.GONE, page.findViewById(R.id.titleBar).getVisibility());
    }

    @Test
    public void firstFooterTabShowsItsH5PageWithoutBack() throws Exception {
        // The footer of app_config entry 1 is round-tripped through Gson and JsonUtils into the
        // HashMap form FOOTERDATA holds. It is set before the activity is built.
        Map<?, ?> config = (Map<?, ?>) ((Map<?, ?>) backend.config("app_config")).get("1");
        AppApplication.FOOTERDATA = (HashMap) JsonUtils.stringToJsonObject(new Gson().toJson(config.get("footer")));
        MainTabAcitivity tabs = Robolectric.buildActivity(MainTabAcitivity.class).setup().get();
        WebTabFragment tab = null;
        // The last WebTabFragment among the managed fragments is kept; if none is found, tab stays
        // null and the next line throws.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (f instanceof WebTabFragment) tab = (WebTabFragment) f;
        assertEquals(h5("/home"), page(tab.webView).getLastLoadedUrl());
        // The tab answers isShowBack with "0". It asks with safeAreaTop1, not safeAreaTop, to hide
        // its bar.
        assertEquals("0", call(tab.webView, "receiveParams", "'isShowBack'"));
        assertEquals(View.VISIBLE, tab.topbar_layout.getVisibility());
        call(tab.webView, "receiveParams", "'safeAreaTop1'");
        page(tab.webView).getWebChromeClient().onProgressChanged(system(tab.webView), 100);
        assertEquals(View.GONE, tab.topbar_layout.getVisibility());
    }

    @Test
    public void googlePagesTakeTheTitleAndBackButtonGoesBackThenCloses() throws Exception {
        AutoTitleWebViewActiuvity x5 = open(AutoTitleWebViewActiuvity.class, h5("/home"));
        AutoTitleWeb_googel_ViewActiuvity system = open(AutoTitleWeb_googel_ViewActiuvity.class, h5("/home"));
        // a picture of the page fails: the page stays
        WebResourceRequest picture = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> false);
        page(system.webView).getWebViewClient().onReceivedError(system(system.webView), picture, null);
        assertEquals(View.VISIBLE, system.content_layout.getVisibility());
        // Both page kinds go through the same title and back checks.
        for (android.app.Activity page : new android.app.Activity[]{x5, system}) {
            View view = page.findViewById(R.id.webView);
            WebView web = system(view);
            assertEquals(h5("/home"), page(view).getLastLoadedUrl());
            page(view).getWebChromeClient().onReceivedTitle(web, "好物推荐");
            assertEquals("好物推荐", title(page));
            page(view).pushEntryToHistory(h5("/home"));
            page(view).pushEntryToHistory(h5("/goods"));
            // Pending main-looper work runs before each back click.
            ShadowLooper.idleMainLooper();
            page.findViewById(R.id.back).performClick();
            assertEquals(h5("/home"), web.getUrl());
            ShadowLooper.idleMainLooper();
            page.findViewById(R.id.back).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
