/*
 * Exercises the brand classify screen and its FirstFragment list inside ContainerActivity, the
 * host a route opens. Tabs come from brand/all, the header from SUPER_CONFIG_TOP, and brand pages
 * from brand/list, with paging ending on an empty page. A failure view with reload appears when
 * either request fails. Routes are replaced with backend.on before the fragment is hosted, because
 * the data is requested during setup. host and text are shared with the other classify tests.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppTest;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ContainerActivity;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.backend.Backend;
import com.by.yuquan.base.JsonUtils;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassifyFragmentTest extends AppTest {

    /** The fragment's screen, hosted as its route opens it. */
    static ContainerActivity host(Class<? extends Fragment> fragment) {
        // The fragment is named by its class name in the FRAGMENT extra. setup runs create through
        // resume, so the fragment's views exist when the activity is returned.
        Intent intent = new Intent(AppApplication.context, ContainerActivity.class).putExtra(ContainerActivity.FRAGMENT, fragment.getName());
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    static String text(View view, int id) {
        // Throws a ClassCastException when the id is not a TextView, and a NullPointerException
        // when no view under view has that id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void headerBrandTabsAndSearch() throws Exception {
        // Entry "7" of app_config holds the super-brand header content.
        AppApplication.SUPER_CONFIG_TOP = (ArrayList) ((Map) ((Map) backend.config("app_config")).get("7")).get("content");
        ContainerActivity activity = host(ClassifyFragment.class);
        // Child 0 of the tab layout is the strip that holds one view per tab; the counts and
        // clicks below work on that strip.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.material_tablayout)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 3);
        assertEquals("精选", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("数码家电", ((TextView) tabs.getChildAt(2)).getText().toString());

        View header = ((RecyclerView) activity.findViewById(R.id.rv_view_head)).getChildAt(0);
        assertEquals("超级大牌 大牌正品 限时好券", text(header, R.id.auto_view_title));
        // The header and the search box both open HomeMainSearchActivity. Each click's intent is
        // taken before the next click, so the two are checked separately.
        header.performClick();
        assertEquals(HomeMainSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.et_super_search).performClick();
        assertEquals(HomeMainSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The third tab is clicked only after rv_view exists, that is, once the first tab's page
        // is laid out.
        waitFor(() -> activity.findViewById(R.id.rv_view) != null);
        tabs.getChildAt(2).performClick();
        // The brand grid must hold three cells before their names, rebate text and loaded image
        // are checked.
        waitFor(() -> activity.findViewById(R.id.rv_brand_grid) != null && ((RecyclerView) activity.findViewById(R.id.rv_brand_grid)).getChildCount() == 3);
        RecyclerView grid = activity.findViewById(R.id.rv_brand_grid);
        assertEquals("声谷耳机", text(grid.getChildAt(0), R.id.tv_name));
        assertEquals("最高返 8%", text(grid.getChildAt(2), R.id.tv_fan));
        assertTrue(loaded(grid.getChildAt(0).findViewById(R.id.iv_img)));
        assertTrue(tabs.getChildAt(2).isSelected());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void brandPagesAppendUntilAnEmptyPageEndsPaging() throws Exception {
        ContainerActivity activity = host(FirstFragment.class);
        RecyclerView list = activity.findViewById(R.id.rv_view);
        // the empty third page switches the loading footer to the "no more" one
        waitFor(() -> list.getChildCount() == 7 && list.getChildAt(6) != ((LoadMoreAdapter) list.getAdapter()).mFooterView);
        assertEquals("没有更多了", ((TextView) list.getChildAt(6)).getText().toString());
        // no loading GIF of the config on the device: the bundled one shows
        ImageView loading = ((LoadMoreAdapter) list.getAdapter()).mFooterView.findViewById(R.id.more_img);
        // The footer image is waited for rather than asserted at once, since it may be set after
        // the footer view appears.
        waitFor(() -> loading.getDrawable() != null);
        String[] brands = {"花漾美妆", "清屿护肤", "雅植洗护", "声谷耳机", "厨悦电器", "极客数码"};
        for (int i = 0; i < brands.length; i++) assertEquals(brands[i], text(list.getChildAt(i), R.id.tv_name));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aLateFirstPageAnswerAfterItsCacheAddsNothing() throws Exception {
        // Page 1's data is cached under getBrandList1, taken from what the backend serves for
        // page=1, so the fragment can show it before the request answers.
        CacheUtils.getInstance().setData(AppApplication.context, "getBrandList1",
                ((Map<?, ?>) JsonUtils.stringToJsonObject(served("http://127.0.0.1:" + backend.port() + "/api/brand/list?page=1"))).get("data"));
        // The existing brand/list route is read from the backend's private routes map so the
        // replacement can hand calls on to it.
        Backend.Api pages = ReflectionHelpers.<Map<String, Backend.Api>>getField(backend, "routes").get("brand/list");
        CountDownLatch late = new CountDownLatch(1);
        backend.on("brand/list", call -> {
            // Only page 1 blocks, for up to ten seconds, until the latch is counted down; other
            // pages answer straight away. An interrupt ends the wait early and the answer is still
            // sent.
            if (call.intParam("page", 1) == 1) try { late.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            return pages.answer(call);
        });
        ContainerActivity activity = host(FirstFragment.class);
        FirstFragment first = (FirstFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // page 1 shows from its cache and page 2 is asked before page 1's answer is in
        waitFor(() -> first.page == 2);
        // Releasing the latch lets the late page 1 answer arrive after the cache has already
        // filled the list.
        late.countDown();
        RecyclerView list = activity.findViewById(R.id.rv_view);
        waitFor(() -> list.getChildCount() == 7 && list.getChildAt(6) != ((LoadMoreAdapter) list.getAdapter()).mFooterView);
        assertEquals("没有更多了", ((TextView) list.getChildAt(6)).getText().toString());
        // Seven children, and the same fourth row as when no answer is delayed, show that the late
        // page neither duplicated nor reordered rows.
        assertEquals("声谷耳机", text(list.getChildAt(3), R.id.tv_name));
    }

    @Test
    public void brandsFailingShowTheFailureViewAndReloadBringsThem() throws Exception {
        // Set to null before hosting, so the screen starts without that config.
        AppApplication.SUPERDOORCONFIGDATA = null;
        backend.on("brand/all", call -> {
            throw new Backend.Refusal(500, "服务繁忙");
        });
        ContainerActivity activity = host(ClassifyFragment.class);
        View fail = activity.findViewById(R.id.fail_text);
        // A failed brand/all hides viewPage and shows the failure text. GONE is waited for because
        // the failure arrives after setup.
        waitFor(() -> activity.findViewById(R.id.viewPage).getVisibility() == View.GONE);
        assertTrue(fail.isShown());

        // The route is replaced before reload is clicked, so the second request gets the brands
        // config and the tabs and pager come back.
        backend.on("brand/all", call -> backend.config("brands"));
        activity.findViewById(R.id.reload).performClick();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.material_tablayout)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 3);
        assertTrue(activity.findViewById(R.id.viewPage).isShown());
        assertFalse(fail.isShown());
    }

    @Test
    public void aFailedFirstBrandPageShowsTheFailureView() throws Exception {
        AppApplication.SUPERDOORCONFIGDATA = null;
        // Here brand/all still answers and only brand/list fails, and that alone is enough to hide
        // the pager for the failure view.
        backend.on("brand/list", call -> {
            throw new Backend.Refusal(500, "服务繁忙");
        });
        ContainerActivity activity = host(ClassifyFragment.class);
        waitFor(() -> activity.findViewById(R.id.viewPage).getVisibility() == View.GONE);
        assertTrue(activity.findViewById(R.id.fail_text).isShown());
    }
}
