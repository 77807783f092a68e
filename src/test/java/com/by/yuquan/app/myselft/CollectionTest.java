/*
 * Drives MyCollectionActivity's collection and footprint tabs under Robolectric against the test
 * backend, plus one direct check of CollectionAdapter. Each screen test logs MOBILE in and seeds
 * backend.collections or backend.footprints before building the activity, because the fragments
 * load while setup() runs. It then finds the tab's fragment by type and works its RecyclerView
 * through row, which scrolls and waits for a bound holder. The tests cover opening a goods row
 * into the detail screen of its platform, edit mode with checkboxes and the delete count, paging
 * to a "no more" footer, pull-to-refresh, a lapsed session, and the load-failure view.
 */
package com.by.yuquan.app.myselft;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.CollectionAdapter;
import com.by.yuquan.app.myselft.mycollection.MyCollectionActivity;
import com.by.yuquan.app.myselft.mycollection.MyCollectionFragment;
import com.by.yuquan.app.myselft.mycollection.MyFootprintFragment;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectionTest extends ListTest {
    /**
     * Account every test logs in with, and the key under which its rows sit in the backend maps.
     */
    private static final String MOBILE = "13800000001";

    /** n goods of the catalogue (ids made unique), as the goods screens store them; the PDD one first. */
    @SuppressWarnings("unchecked")
    private List<HashMap<String, Object>> goods(int n) {
        // Entry i comes from catalogue index (i + 5) mod size, so goods(6) on a catalogue of 11 or
        // more holds entries 5 to 10 in order, and a short catalogue wraps round and repeats
        // entries.
        List<HashMap<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> catalogue = (List<Map<String, Object>>) backend.config("goods");
        for (int i = 0; i < n; i++) {
            // Copies the entry so that putting the id doesn't change the shared catalogue map,
            // which later goods calls copy again.
            HashMap<String, Object> row = new HashMap<>(catalogue.get((i + 5) % catalogue.size()));
            row.put("id", "g" + i);
            rows.add(row);
        }
        // Each call on the synchronized wrapper locks on it; the row maps inside are the same
        // objects as in rows.
        return Collections.synchronizedList(rows);
    }

    /**
     * Returns the first attached fragment of the type, or null, so it only finds the tabs once
     * setup() has added them.
     */
    private static <T extends Fragment> T fragment(MyCollectionActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * scrollToPosition only asks for a layout, so the holder is polled for until it is bound; a
     * position past the list adapter's count never binds, and the wait can't end with a row.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) throws InterruptedException {
        // Only goods rows carry collection_title; a footer row would fail the cast or lookup here.
        return ((TextView) row(list, position).findViewById(R.id.collection_title)).getText().toString();
    }

    @Test
    public void collectionOpensGoodsAndDeletesTheChecked() throws Exception {
        login(MOBILE);
        backend.collections.put(MOBILE, goods(6));
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        MyCollectionFragment collection = fragment(activity, MyCollectionFragment.class);
        // The seeded rows arrive after setup, so the count is awaited rather than read at once.
        waitFor(() -> collection.adapter.getItemCount() == 6);
        assertEquals("拼多多 水果 苹果 5 斤", title(collection.collection_listview, 0));

        // Row 0 is the PDD goods, so the click starts ShopPddInfoactivity, and the "good" extra
        // carries the whole row map.
        row(collection.collection_listview, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopPddInfoactivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("拼多多 水果 苹果 5 斤", ((HashMap<?, ?>) detail.getSerializableExtra("good")).get("title"));
        row(collection.collection_listview, 1).performClick();
        // Unlike the PDD row, this start is awaited before it is read, so the test doesn't depend
        // on it being recorded at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", ((HashMap<?, ?>) detail.getSerializableExtra("good")).get("origin_id"));

        // Turns on edit mode, which shows the row checkboxes and the delete bar.
        activity.findViewById(R.id.right_text_layout).performClick();
        TextView delete = activity.findViewById(R.id.collection_delete);
        row(collection.collection_listview, 1).findViewById(R.id.collectiond_checkbox).performClick();
        // The delete label counts the checked rows: one checkbox gives 删除(1).
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // Deletion goes through the backend, so both the adapter and the stored rows drop from 6
        // to 5, and the edit bar closes again.
        waitFor(() -> collection.adapter.getItemCount() == 5);
        assertEquals(5, backend.collections.get(MOBILE).size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.collection_edit_layout).getVisibility());

        // nothing checked: nothing is sent, not even the ids deleted before
        activity.findViewById(R.id.right_text_layout).performClick();
        delete.performClick();
        assertEquals("请选择删除对象", ShadowToast.getTextOfLatestToast());

        // Select-all checks the five remaining rows, so the label reaches 删除(5) and the next
        // delete empties both lists.
        activity.findViewById(R.id.collection_select_all).performClick();
        waitFor(() -> "删除(5)".equals(delete.getText().toString()));
        delete.performClick();
        waitFor(() -> backend.collections.get(MOBILE).isEmpty() && collection.adapter.getItemCount() == 0);
    }

    @Test
    public void footprintsPageToTheEndAndRefresh() throws Exception {
        login(MOBILE);
        backend.footprints.put(MOBILE, goods(12));
        // route turns the url into the router's intent, which opens the activity on page 1 of the
        // pager, the footprint tab.
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class, route("/footprint")).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.collection_viewpager)).getCurrentItem());
        MyFootprintFragment footprint = fragment(activity, MyFootprintFragment.class);
        RecyclerView list = footprint.myfootprint_listview;
        // The first page holds 10 of the 12 stored rows; footprint.adapter counts data rows only,
        // while list.getAdapter() also counts a footer row.
        waitFor(() -> footprint.adapter.getItemCount() == 10);
        List<Integer> inserted = new ArrayList<>();
        // Records where each insert starts, so the check below shows that page 2 is appended in
        // one range at 10 and not reloaded from the top.
        footprint.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        // Position 10 is the loading footer while 10 rows are shown; binding it fetches page 2.
        row(list, 10);
        waitFor(() -> footprint.adapter.getItemCount() == 12);
        assertEquals(Collections.singletonList(10), inserted);
        assertEquals("无线蓝牙耳机 降噪", title(list, 10));
        assertEquals("京东自营 电饭煲 4L", title(list, 11));
        // page 3 is empty: the list ends with "no more"
        list.scrollToPosition(12);
        // The last position settles on a plain TextView footer once the empty page 3 comes back:
        // 12 rows plus the footer gives 13.
        waitFor(() -> list.findViewHolderForAdapterPosition(12) != null && list.findViewHolderForAdapterPosition(12).itemView instanceof TextView);
        assertEquals("没有更多了", ((TextView) row(list, 12)).getText().toString());
        assertEquals(13, list.getAdapter().getItemCount());

        // Puts a second row with id g1 at the head of the stored footprints, so the old g1 row
        // moves to index 2.
        backend.footprints.get(MOBILE).add(0, goods(2).get(1));
        // The list is scrolled to its top so that the swipe layout accepts a pull.
        row(list, 0);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag at x 100: down at y 100, moves to 150 and 400, up at 400, a 300-pixel
        // pull.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            footprint.swiperefreshlayout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        assertEquals("正在刷新", ((TextView) footprint.swiperefreshlayout.findViewById(R.id.refresh_textview)).getText().toString());
        // The refresh reloads only the first page, 10 rows, with the new g1 row first.
        waitFor(() -> footprint.adapter.getItemCount() == 10 && "加厚保温杯 500ml 不锈钢".equals(titleOrNull(list)));

        // the session ends: page 2 fails and its loading footer goes
        backend.tokens.clear();
        list.scrollToPosition(10);
        // With the tokens gone, the page 2 request fails and the footer is removed, leaving 10 in
        // the list adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // deleted once logged in again, the rows go with the other row of the same goods (row 2)
        login(MOBILE);
        activity.findViewById(R.id.right_text_layout).performClick();
        row(list, 0).findViewById(R.id.collectiond_checkbox).performClick();
        row(list, 1).findViewById(R.id.collectiond_checkbox).performClick();
        activity.findViewById(R.id.collection_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checking rows 0 (g1) and 1 (g0) removes three of the ten rows, because the g1 row at
        // index 2 carries a checked id too.
        assertEquals(7, footprint.adapter.getItemCount());
    }

    /**
     * Returns null until row 0 is bound, so the wait above can poll it before the refreshed list
     * is laid out.
     */
    private static String titleOrNull(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.collection_title)).getText().toString();
    }

    @Test
    public void collectionDeleteTakesEveryRowOfTheGoods() throws Exception {
        login(MOBILE);
        List<HashMap<String, Object>> rows = goods(3);
        // The same map sits at index 0 and 1, so the list holds g0, g0, g1, g2.
        rows.add(0, rows.get(0));
        backend.collections.put(MOBILE, rows);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        MyCollectionFragment collection = fragment(activity, MyCollectionFragment.class);
        waitFor(() -> collection.adapter.getItemCount() == 4);
        activity.findViewById(R.id.right_text_layout).performClick();
        row(collection.collection_listview, 1).findViewById(R.id.collectiond_checkbox).performClick();
        activity.findViewById(R.id.collection_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checking only the second g0 row still removes both g0 rows, leaving 2.
        assertEquals(2, collection.adapter.getItemCount());
    }

    @Test
    public void failureViewReloadsIntoTheEmptyView() throws Exception {
        // No user is logged in, so the first load fails and the failure fragment replaces the
        // list.
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        MyCollectionFragment collection = fragment(activity, MyCollectionFragment.class);
        View fail = collection.getChildFragmentManager().findFragmentById(R.id.loadviewfailfragment).getView();
        waitFor(() -> fail.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, collection.swiperefreshlayout.getVisibility());

        login(MOBILE);
        // With a user but nothing stored under MOBILE, the reload ends in the empty view, not the
        // list.
        fail.findViewById(R.id.reload).performClick();
        waitFor(() -> collection.nomessage_layout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fail.getVisibility());
        assertEquals(View.GONE, collection.collection_listview.getVisibility());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reusedRowShowsWhatTheLastRowHid() {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>(goods(2));
        for (HashMap<String, Object> row : rows) row.put("model", "tbk");
        rows.get(0).put("level_commission_money", "0");
        HashMap<String, Object> mall = new HashMap<>();
        mall.put("info", new HashMap<>(Collections.singletonMap("goods", new HashMap<>())));
        rows.add(0, mall);
        // Row 0 is a mall entry whose info.goods is empty, and rows 1 and 2 are tbk goods; row 1
        // has a commission of "0".
        RecyclerView.Adapter adapter = new CollectionAdapter(AppApplication.context, rows);
        // One holder is bound to all three rows in turn, to check that each bind resets what the
        // last one changed.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(AppApplication.context), 0);
        View upgrade = holder.itemView.findViewById(R.id.shengjizhuang);
        adapter.onBindViewHolder(holder, 0);
        // The mall row with no goods hides the whole item view.
        assertEquals(View.GONE, holder.itemView.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        // Binding row 1 on the same holder shows the item again and keeps the upgrade label hidden
        // for the "0" commission.
        assertEquals(View.GONE, upgrade.getVisibility());
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertEquals("升级赚￥7.35", ((TextView) upgrade).getText().toString());
    }
}
