/*
 * Checks the "me" tab hosted in ContainerActivity: logged out, every entry starts the log-in
 * screen; logged in, it shows the user, the commission estimates and a menu built from
 * AppApplication.MYSELFTCONFIG. The logged-in test seeds backend orders dated relative to today
 * and sets the menu config before hosting, because the fragment reads both when it loads.
 * MeTest.click and started pop each started activity in turn, so each assertion checks the start
 * caused by the click just before it.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ContainerActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The me tab: logged out it leads to the log-in, logged in it shows the user, estimates and menu. */
public class MyselftFragmentTest extends MeTest {

    /**
     * created is the ISO date with a fixed noon time, and status and commission are stored as the
     * test passes them.
     */
    private static HashMap<String, Object> order(LocalDate day, int status, String commission) {
        HashMap<String, Object> order = new HashMap<>();
        order.put("title", "order");
        order.put("created", day + " 12:00:00");
        order.put("status", status);
        order.put("commission", commission);
        return order;
    }

    @Test
    public void loggedOutEveryEntryLeadsToTheLogIn() {
        View me = host(MyselftFragment.class).getView();
        Activity host = (Activity) me.getContext();
        assertEquals("登录/注册", text(me, R.id.userName));
        assertEquals("0.00", text(me, R.id.jinriyugu));
        assertEquals(View.GONE, me.findViewById(R.id.yqm_layout).getVisibility());
        for (int id : new int[]{R.id.login_layout, R.id.user_logo, R.id.myselft_setting, R.id.lookDetails}) {
            // Each click is separate and each start is popped, so every entry is checked on its
            // own.
            click(me.findViewById(id));
            assertEquals("com.by.yuquan.app.login.LoginSelectActivity", started(host));
        }
    }

    @Test
    public void loggedInShowsTheUserEstimatesAndMenu() throws Exception {
        HashMap<String, Object> user = login("13800000009");
        LocalDate today = LocalDate.now(), lastMonth = today.minusMonths(1);
        List<HashMap<String, Object>> orders = new ArrayList<>();
        // One order today with status 1 (1.50), and last month one each with status 2 (2.00), 1
        // (3.00) and 3 (9.99).
        orders.add(order(today, 1, "1.50"));
        orders.add(order(lastMonth, 2, "2.00"));
        orders.add(order(lastMonth, 1, "3.00"));
        orders.add(order(lastMonth, 3, "9.99"));
        backend.orders.put("13800000009", orders);
        Map<?, ?> page = (Map<?, ?>) ((Map<?, ?>) backend.config("app_config")).get("2");
        // The menu content is round-tripped through Gson into an ArrayList and set before hosting,
        // so the fragment builds its menu from it.
        AppApplication.MYSELFTCONFIG = new Gson().fromJson(new Gson().toJson(page.get("content")), ArrayList.class);

        View me = host(MyselftFragment.class).getView();
        Activity host = (Activity) me.getContext();
        // The totals load after creation: jinriyugu and benyuyugu come only from today's 1.50.
        waitFor(() -> "1.50".equals(text(me, R.id.jinriyugu)));
        assertEquals(user.get("nickname"), text(me, R.id.userName));
        assertEquals("普通会员", text(me, R.id.user_level));
        assertEquals("1.50", text(me, R.id.benyuyugu));
        // shangyueyugu sums last month's status 1 and 2 orders, 2.00 + 3.00 = 5.00, leaving out
        // status 3's 9.99; shangyuejiesuan counts only status 2, 2.00.
        assertEquals("5.00", text(me, R.id.shangyueyugu));
        assertEquals("2.00", text(me, R.id.shangyuejiesuan));
        click(me.findViewById(R.id.fuzhi));
        assertEquals(user.get("invite_code"), clipboard(me));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        click(me.findViewById(R.id.user_logo));
        assertEquals("com.by.yuquan.app.myselft.setting.SettingMainActivity", started(host));
        click(me.findViewById(R.id.myselft_setting));
        assertEquals("com.by.yuquan.app.myselft.setting.MySettingMainActivity", started(host));
        click(me.findViewById(R.id.lookDetails));
        assertEquals("com.by.yuquan.app.myselft.profit.MyProfitV3Activity", started(host));

        LinearLayout menu = me.findViewById(R.id.grounp);
        // One menu child per config entry; the last child is the about entry.
        assertEquals(AppApplication.MYSELFTCONFIG.size(), menu.getChildCount());
        View about = menu.getChildAt(menu.getChildCount() - 1);
        assertEquals("关于我们", ((TextView) about).getText().toString());
        click(about);
        // The about entry starts ContainerActivity with AboutFragment named in FRAGMENT.
        assertEquals(AboutFragment.class.getName(), shadowOf(host).getNextStartedActivity().getStringExtra(ContainerActivity.FRAGMENT));
    }
}
