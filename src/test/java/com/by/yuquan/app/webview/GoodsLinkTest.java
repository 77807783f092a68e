/*
 * Drives the link handling of three web page activities by calling their web view client's
 * shouldOverrideUrlLoading directly and checking what follows. A true answer means the app took
 * the link over. In that case the test waits for a started activity and checks its class and the
 * id in its goods extra. Taobao, Tmall, short Taobao and JD goods links must open the matching
 * native detail, while same-site links and some malformed goods links are left to the page.
 * Several checks run in order on one page and depend on what earlier ones loaded or started.
 */
package com.by.yuquan.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods links in pages open the native goods detail with the stand-in's goods; the link rules. */
public class GoodsLinkTest extends WebTest {
    /**
     * The goods id is appended, so TAOBAO + "1001" asks for goods 1001; 9999 is used below as a
     * goods for which no detail opens.
     */
    private static final String TAOBAO = "https://h5.m.taobao.com/awp/core/detail.htm?id=";

    /** The page follows a link: true when the app took it over. */
    private static boolean follow(Activity page, String url) {
        // The webView id names either a system WebView or a container holding one, so the client
        // is reached through system(). Nothing is navigated here; only the client's answer comes
        // back.
        View view = page.findViewById(R.id.webView);
        return page(view).getWebViewClient().shouldOverrideUrlLoading(system(view), url);
    }

    private static void opens(Activity page, String url, Class<?> detail, String id) throws Exception {
        assertTrue(url, follow(page, url));
        // started() waits because the detail may start after follow() returns. It also consumes
        // the intent, so the next opens() sees a newer one.
        Intent intent = started(page);
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        assertEquals(id, good(intent));
    }

    @Test
    public void taobaoLinkInAPageOpensItsGoodsDetail() throws Exception {
        opens(open(AutoWebViewActivity1.class, h5("/goods")), TAOBAO + "1001", ShopTaobaoInfoactivity.class, "1001");
    }

    @Test
    public void pageLinkRules() throws Exception {
        AutoWebViewActivity1 page = open(AutoWebViewActivity1.class, h5("/goods"));
        // A Tmall link also opens the Taobao detail, with the id query parameter, 1003, as the
        // goods id.
        opens(page, "https://detail.tmall.com/item.htm?id=1003", ShopTaobaoInfoactivity.class, "1003");
        // For JD the id comes from the path: /product/2001.html gives 2001.
        opens(page, "https://item.m.jd.com/product/2001.html", ShopJingDongInfoactivity.class, "2001");
        assertFalse(follow(page, h5("/home")));
        assertTrue(follow(page, "weixin://dl/business"));
        // an unknown goods: the page loads the link itself, and is then let through
        String unknown = TAOBAO + "9999";
        // The first follow is taken over, yet no detail opens and the page loads the link itself.
        // Once that load is recorded, a second follow of the same address returns false, so the
        // load goes through.
        assertTrue(follow(page, unknown));
        waitFor(() -> unknown.equals(page(page.webView).getLastLoadedUrl()));
        assertFalse(follow(page, unknown));
        // Null shows that no activity was started since the last opens(): neither the weixin link
        // nor the unknown goods started one.
        assertNull(shadowOf(page).getNextStartedActivity());
        // a JD link without a page suffix, and a goods the server answers without data: the page loads them
        assertFalse(follow(page, "https://item.m.jd.com/product/2001"));
        // From here on the goods/detail call answers with no data. So goods 1001, which opened a
        // detail before, is now taken over and then loaded by the page.
        backend.on("goods/detail", call -> null);
        assertTrue(follow(page, TAOBAO + "1001"));
        waitFor(() -> (TAOBAO + "1001").equals(page(page.webView).getLastLoadedUrl()));

        // A page started with isOpenGoodInfo true leaves goods links to the page instead of
        // opening a detail.
        Intent leave = new Intent(AppApplication.context, AutoWebViewActivity1.class).putExtra("url", h5("/goods")).putExtra("isOpenGoodInfo", true);
        assertFalse(follow(Robolectric.buildActivity(AutoWebViewActivity1.class, leave).setup().get(), TAOBAO + "1001"));
    }

    @Test
    public void x5PageRules() throws Exception {
        AutoTitleWebViewActiuvity page = open(AutoTitleWebViewActiuvity.class, h5("/goods"));
        opens(page, TAOBAO + "1002", ShopTaobaoInfoactivity.class, "1002");
        opens(page, "https://item.m.jd.com/product/2002.html", ShopJingDongInfoactivity.class, "2002");
        assertFalse(follow(page, "https://item.m.jd.com/product/2002"));
        // a custom-scheme link opens as https
        assertTrue(follow(page, "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=7"));
        assertEquals("https://shop.m.taobao.com/shop/shop_index.htm?shop_id=7", page(page.webView).getLastLoadedUrl());
    }

    @Test
    public void systemPageRules() throws Exception {
        AutoTitleWeb_googel_ViewActiuvity page = open(AutoTitleWeb_googel_ViewActiuvity.class, h5("/goods"));
        // The short click link yields goods 1001 here.
        opens(page, "https://s.click.taobao.com/t/1001", ShopTaobaoInfoactivity.class, "1001");
        opens(page, TAOBAO + "1002", ShopTaobaoInfoactivity.class, "1002");
        opens(page, "https://item.m.jd.com/product/2001.html", ShopJingDongInfoactivity.class, "2001");
        assertFalse(follow(page, "https://item.m.jd.com/product/2001"));
        // A coupon link is not a goods detail: it opens AutoTitleWebViewActivity1 with the link
        // itself as the url extra.
        assertTrue(follow(page, "https://uland.taobao.com/coupon/edetail?e=1"));
        Intent coupon = started(page);
        assertEquals(AutoTitleWebViewActivity1.class.getName(), coupon.getComponent().getClassName());
        assertEquals("https://uland.taobao.com/coupon/edetail?e=1", coupon.getStringExtra("url"));
    }
}
