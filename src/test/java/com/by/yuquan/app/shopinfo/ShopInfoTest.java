/*
 * Opens the Taobao, JD and PDD goods detail screens with backend goods under the good extra, then
 * checks what they show and start: prices, coupon, estimated income, banner, comments, shop
 * scores, detail images, collection toggling, copy, buy, share and home. When a user is logged in,
 * the screens record a footprint and collection rows on the backend, keyed by the user's mobile.
 * Logged-out collect and share clicks go to the login screen instead. Backend answers arrive later
 * than setup, so such values are polled with waitFor before they are asserted.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.base.HtmlViewFromt;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopInfoTest extends GoodsTest {

    /**
     * Every detail screen reads its goods from the good extra, here a copy of the backend
     * catalogue entry.
     */
    private <T extends Activity> T open(Class<T> screen, String id) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("good", goods(id))).setup().get();
    }

    @Test
    public void taobaoDetailShowsGoodsShopCommentsDetailImagesAndLeavesFootprint() throws Exception {
        login(MOBILE);
        ShopTaobaoInfoactivity screen = open(ShopTaobaoInfoactivity.class, "1001");
        assertEquals("加厚保温杯 500ml 不锈钢", text(screen, R.id.goodName));
        // The price view holds the coupon price alone, while the original price has its own view
        // with a prefix and currency sign.
        assertEquals("49.00", text(screen, R.id.shopinfo_jiage_x));
        assertEquals("原价￥59.00", text(screen, R.id.shopinfo_jiage_y));
        assertEquals("10元优惠券", text(screen, R.id.shopinfo_yhq_num));
        assertEquals("预估收益￥4.90", text(screen, R.id.yujishouyi));
        // Goods 1001 gives a banner of two pages.
        assertEquals(2, screen.shopinfo_banner.getAdapter().getCount());
        waitFor(() -> text(screen, R.id.totalCount).equals("宝贝评论(2)"));
        assertEquals("做工精细，没有异味", text(screen, R.id.pinglun_content));
        assertEquals("有券优选店", text(screen, R.id.shopName));
        assertEquals("4.9", text(screen, R.id.score_2));
        // The footprint is sent after the screen opens, so the test waits for the user's entry
        // before it reads the first item.
        waitFor(() -> backend.footprints.containsKey(MOBILE));
        assertEquals("1001", backend.footprints.get(MOBILE).get(0).get("id"));

        ShopDetailsFragment details = screen.shopDetailsFragment;
        // Details load only on the more click: the button hides at once and the adapter appears
        // later.
        click(screen, R.id.tv_detail_more);
        assertEquals(View.GONE, details.tv_detail_more.getVisibility());
        waitFor(() -> details.adapter != null);
        assertEquals(2, details.adapter.getItemCount());

        // of detail pages given as entries, a lone tag holds no path and is skipped
        HashMap<String, Object> pages = new HashMap<>();
        pages.put("pages", new ArrayList<>(Arrays.asList("<img src=\"//127.0.0.1/a.jpg\"/>", "<p>//127.0.0.1/b.jpg</p>")));
        // Of the two entries, only the paragraph with a bare path yields an item, so the count
        // drops from 2 to 1.
        details.initDataForUrl(pages);
        assertEquals(1, details.adapter.getItemCount());
    }

    @Test
    public void collectCopyBuyShareAndHome() throws Exception {
        login(MOBILE);
        ShopTaobaoInfoactivity screen = open(ShopTaobaoInfoactivity.class, "1002");
        // the screen first asks whether the goods is collected; a click before that answer could be overtaken by it
        waitFor(() -> backend.collections.containsKey(MOBILE));
        // Each toggle is polled on its label because the backend round trip ends later; the first
        // click adds goods 1002 to the user's collection and the second empties it.
        click(screen, R.id._colletion_layout);
        waitFor(() -> text(screen, R.id._colletion_txt).equals("已收藏"));
        assertEquals("1002", backend.collections.get(MOBILE).get(0).get("id"));
        click(screen, R.id._colletion_layout);
        waitFor(() -> text(screen, R.id._colletion_txt).equals("收藏"));
        assertTrue(backend.collections.get(MOBILE).isEmpty());

        click(screen, R.id.copy_bu);
        // The copy button copies a descriptive text of goods 1002, not its title.
        assertEquals("新疆长绒棉，亲肤透气", clipboard());
        click(screen, R.id.onGetYhqLayout);
        // Buying opens the titled web screen on the goods' coupon page, and served fetches that
        // page so its title, coupon price and coupon amount can be matched.
        Intent buy = started(screen);
        assertEquals(AutoTitleWebViewActivity1.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getStringExtra("url").endsWith("/h5/coupon/1002"));
        assertTrue(served(buy.getStringExtra("url")).matches("(?s).*纯棉四件套.*券后 ￥169.00.*优惠券 30 元.*"));
        click(screen, R.id.share_layout);
        Intent share = started(screen);
        assertEquals(ShareActivity_2.class.getName(), share.getComponent().getClassName());
        // The share screen gets the goods map under obj, and its origin_id is the goods id.
        assertEquals("1002", ((Map<?, ?>) share.getSerializableExtra("obj")).get("origin_id"));
        click(screen, R.id.home_layout);
        // Home starts a screen with gohome set to the home route and finishes the detail screen.
        assertEquals("/home", started(screen).getStringExtra("gohome"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loggedOutCollectAndShareAskToLogIn() throws Exception {
        // No user is logged in, so both clicks start the login screen instead of acting.
        ShopTaobaoInfoactivity screen = open(ShopTaobaoInfoactivity.class, "1001");
        click(screen, R.id._colletion_layout);
        assertEquals(LoginSelectActivity.class.getName(), started(screen).getComponent().getClassName());
        click(screen, R.id.share_layout);
        assertEquals(LoginSelectActivity.class.getName(), started(screen).getComponent().getClassName());
        // Waiting for the comment count lets the startup requests finish, so an empty footprint
        // map means none was recorded, not that none has arrived yet.
        waitFor(() -> text(screen, R.id.totalCount).length() > 0);
        assertTrue(backend.footprints.isEmpty());
    }

    @Test
    public void eachPlatformHasItsLogoDetailMessageShopBuyAndShare() throws Exception {
        login(MOBILE);
        ShopTaobaoInfoactivity tmall = open(ShopTaobaoInfoactivity.class, "1003");
        // Tmall goods 1003 uses the Taobao screen but shows the Tmall logo, which the test checks
        // by the resource id the drawable was made from.
        assertEquals(R.mipmap.tianmao_icon, shadowOf(((ImageView) tmall.findViewById(R.id.good_from_logo)).getDrawable()).getCreatedFromResId());

        ShopJingDongInfoactivity jd = open(ShopJingDongInfoactivity.class, "2001");
        assertEquals(R.mipmap.jidong_icon, shadowOf(jd.good_from_logo.getDrawable()).getCreatedFromResId());
        click(jd, R.id.tv_detail_more);
        waitFor(() -> jd.shopDetailsFragment.adapter != null);
        // Each screen has its own details fragment, so loading the JD details leaves the Tmall one
        // without an adapter.
        assertNull(tmall.shopDetailsFragment.adapter);
        waitFor(() -> text(jd, R.id.shopName).equals("有券优选店"));
        click(jd, R.id.gotoShop);
        // The shop button is clicked only after the shop name has loaded, and it opens a web page
        // on the shop path.
        assertTrue(started(jd).getStringExtra("url").endsWith("/h5/shop"));
        click(jd, R.id.onGetYhqLayout);
        assertTrue(started(jd).getStringExtra("url").endsWith("/h5/coupon/2001"));
        click(jd, R.id.share_layout);
        assertEquals(ShareActivity.class.getName(), started(jd).getComponent().getClassName());

        // a PDD collection row opens as it is
        HashMap<String, Object> row = new HashMap<>();
        // Only these keys are copied from goods 3001, so the PDD screen must open from this subset
        // without the other catalogue fields.
        for (String key : Arrays.asList("id", "origin_id", "type", "title", "good_image", "coupon_price", "origin_price", "coupon_money", "commission_money", "sales_num", "coupon_url")) {
            row.put(key, goods("3001").get(key));
        }
        ShopPddInfoactivity pdd = Robolectric.buildActivity(ShopPddInfoactivity.class, new Intent().putExtra("good", row)).setup().get();
        // The row yields a single banner page.
        assertEquals(1, pdd.shopinfo_banner.getAdapter().getCount());
        // Shop scores load later, so the third score is polled.
        waitFor(() -> text(pdd, R.id.score_3).equals("4.8"));
        click(pdd, R.id.tv_detail_more);
        waitFor(() -> pdd.shopDetailsFragment.adapter != null);
        click(pdd, R.id.onGetYhqLayout);
        assertEquals(AutoTitleWebViewActivity1.class.getName(), started(pdd).getComponent().getClassName());
        click(pdd, R.id.share_layout);
        assertEquals(ShareActivity.class.getName(), started(pdd).getComponent().getClassName());
    }

    @Test
    public void detailImagesAreTheImgSourcesOfTheHtml() {
        // Only img tags count, in any letter case and with either kind of quote; a src outside a
        // tag and a tag named image are ignored, and each source comes back as written, whether
        // relative or protocol-relative.
        assertEquals(Arrays.asList("img/a.png", "//cdn/b.jpg"),
                HtmlViewFromt.getImgSrc("<p>说明 src=x</p><img src=\"img/a.png\"/><IMG class='w' SRC='//cdn/b.jpg'><image>"));
    }

    @Test
    public void theCouponBlockShowsTheConfiguredBackground() throws Exception {
        // The background URL is set before the screen opens and points at an image on the test
        // backend.
        AppApplication.GOODINFOLINGQUANBG = "http://127.0.0.1:" + backend.port() + "/api/img/default.png";
        ShopTaobaoInfoactivity screen = open(ShopTaobaoInfoactivity.class, "1001");
        // The image arrives later, and the test passes once the coupon block's background has
        // become a bitmap.
        waitFor(() -> screen.ongetyhqlayout.getBackground() instanceof BitmapDrawable);
    }
}
