/*
 * Checks the order menu and the order lists of MyOrderActivity, the user's own and the team's, on
 * a tall screen. assertShows polls titles of shownList until the visible order titles, followed by
 * a bound end footer, match the expected titles; a list not yet laid out or without its footer
 * adds "(more to come)" and keeps the wait going. The team test adds Tmall and PDD team orders to
 * the backend, then pages the ViewPager, picks the Taobao platform in the popup and a month in the
 * date picker, and checks how these two filters clear each other.
 */
package com.by.yuquan.app.myselft;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ContainerActivity;
import com.by.yuquan.app.myselft.myorder.MyOrderActivity;
import com.by.yuquan.app.webview.AutoWebViewActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that each list shows all its orders and its end. */
@Config(qualifiers = "h900dp")
public class OrderTest extends ListTest {
    private static final String MOBILE = "13800000002";

    /** Waits until the list the screen shows holds just these orders and then "no more". */
    private static void assertShows(View screen, String... titles) throws InterruptedException {
        waitFor(() -> Arrays.asList(titles).equals(titles(shownList(screen))));
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.order_title);
            if (title != null) titles.add(title.getText().toString());
        }
        // The end counts as shown only when the last list-adapter position is bound as a plain
        // TextView footer.
        RecyclerView.ViewHolder end = list == null ? null : list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        if (end == null || !(end.itemView instanceof TextView)) titles.add("(more to come)");
        return titles;
    }

    private static RecyclerView shownList(View screen) {
        ViewPager pager = screen.findViewById(R.id.myteamorder_viewpager);
        // Screens without the pager have a single order list.
        if (pager == null) return screen.findViewById(R.id.orderlist_listview);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pager pages lie side by side, so the current page is the child whose left edge is
            // currentItem times the pager width; before layout none matches and null is returned.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) return page.findViewById(R.id.orderlist_listview);
        }
        return null;
    }

    @Test
    public void orderMenuOpensOwnOrdersAndH5Lists() throws Exception {
        login(MOBILE);
        Intent intent = route("/order");
        ContainerActivity menu = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        assertEquals("我的订单", ((TextView) menu.findViewById(R.id.tv_title)).getText().toString());
        menu.findViewById(R.id.shangcheng_layout).performClick();
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), web.getComponent().getClassName());
        // The mall order entry opens a web screen, and the page served at its url is the mall
        // order list.
        assertTrue(web.getStringExtra("url").endsWith("/h5/mall/order"));
        assertTrue(served(web.getStringExtra("url")).contains("商城订单"));

        waitFor(() -> true);
        menu.findViewById(R.id.taoke_layout).performClick();
        Intent own = shadowOf(menu).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), own.getComponent().getClassName());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, own).setup().get();
        assertEquals("我的订单", ((TextView) orders.findViewById(R.id.tv_title)).getText().toString());
        // The user's own list shows these two orders and then its end.
        assertShows(orders.getWindow().getDecorView(), "加厚保温杯 500ml", "抽纸 24 包");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void teamOrdersByStatusPlatformAndMonth() throws Exception {
        login(MOBILE);
        List<HashMap<String, Object>> orders = backend.orders.get(MOBILE);
        HashMap<String, Object> tmall = new HashMap<>(orders.get(0));
        tmall.put("title", "天猫 茶杯");
        // A copy of the first order, made a Tmall order of the team from 2026-11-05.
        tmall.put("type", 12);
        tmall.put("owner", "team");
        tmall.put("created", "2026-11-05 09:00:00");
        orders.add(tmall);
        HashMap<String, Object> pdd = new HashMap<>(orders.get(2));
        pdd.put("owner", "team");
        // A copy of the third order, moved to the team.
        orders.add(pdd);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, route("/teamorder")).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("团队订单", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertShows(screen, "无线蓝牙耳机", "天猫 茶杯", "抽纸 24 包");

        ViewPager pager = activity.findViewById(R.id.myteamorder_viewpager);
        pager.setCurrentItem(2, false);
        // Page 2 of the pager holds only the earphone order.
        assertShows(screen, "无线蓝牙耳机");
        pager.setCurrentItem(0, false);

        // Taobao takes in Tmall, then the month narrows it
        activity.findViewById(R.id.shaixuan_layout).performClick();
        // The platform popup's Taobao choice also keeps the Tmall order.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_tb).performClick();
        assertShows(screen, "天猫 茶杯");
        activity.findViewById(R.id.right_text_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December and the label turns to 2026-12; the
        // November Tmall order falls outside it, and the list is empty.
        picker.updateDate(2026, 11, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2026-12".equals(((TextView) activity.findViewById(R.id.right_text)).getText().toString()));
        assertShows(screen);
        // With no orders, the empty view next to the list shows.
        assertEquals(View.VISIBLE, ((View) shownList(screen).getParent()).findViewById(R.id.orderlist_empty).getVisibility());
        // the platform filter drops the month, and so does the title
        activity.findViewById(R.id.shaixuan_layout).performClick();
        // Picking the platform again drops the month: the label goes back to 选择月份 and the Tmall
        // order returns.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_tb).performClick();
        assertShows(screen, "天猫 茶杯");
        assertEquals("选择月份", ((TextView) activity.findViewById(R.id.right_text)).getText().toString());
    }
}
