/*
 * Checks that HomeMainSearchActivity lists the goods matching a typed keyword and opens the JD
 * goods detail for a result. It also checks that an empty keyword and an unmatched keyword are
 * each answered with a toast. search types the keyword, taps the search button and returns the
 * result list without waiting, so callers wait for rows or the toast themselves.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.by.yuquan.app.AppTest;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.by.yuquan.app.classify.ClassifyFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeMainSearchActivityTest extends AppTest {

    private static RecyclerView search(HomeMainSearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_search_keyword)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        return activity.findViewById(R.id.rv_search_result);
    }

    @Test
    public void keywordListsTheMatchingGoodsAndOpensOne() throws Exception {
        HomeMainSearchActivity activity = Robolectric.buildActivity(HomeMainSearchActivity.class).setup().get();
        // The keyword matches a single goods item, whose row carries the title, the after-coupon
        // price and a loaded image.
        RecyclerView list = search(activity, "京东");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("京东自营 电饭煲 4L", text(list.getChildAt(0), R.id.tv_good_title));
        assertEquals("券后￥249.00", text(list.getChildAt(0), R.id.tv_good_price));
        assertTrue(loaded(list.getChildAt(0).findViewById(R.id.iv_good_image)));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopJingDongInfoactivity.class.getName(), detail.getComponent().getClassName());
        // The whole goods map goes to the detail screen in the good extra, with its id as the
        // string 2002.
        assertEquals("2002", ((HashMap) detail.getSerializableExtra("good")).get("id"));
    }

    @Test
    public void emptyKeywordAsksForOneAndNoMatchSaysSo() throws Exception {
        HomeMainSearchActivity activity = Robolectric.buildActivity(HomeMainSearchActivity.class).setup().get();
        // A keyword of whitespace only counts as empty. The toast is read straight away, with no
        // wait for any request.
        search(activity, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        RecyclerView list = search(activity, "手机壳");
        // A keyword with no match ends in a toast and a list with no children.
        waitFor(() -> "没有找到相关商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getChildCount());
    }
}
