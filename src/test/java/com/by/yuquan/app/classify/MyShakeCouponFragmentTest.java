/*
 * Tests the video coupon feed hosted in ContainerActivity, where each page holds one video goods
 * item that plays on its own. The like, shop and forward buttons collect the goods, open the
 * Taobao detail, and share it once the Taobao channel is authorised; like and forward need a login
 * first. feed waits for the list's first child, playing judges play state by the cover thumbnail
 * being GONE, and icon reads the resource the collect icon was made from. Every repeated click on
 * an item comes after a one-second clock advance.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.by.yuquan.app.AppTest;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ContainerActivity;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.home.shakecoupon.MyShakeCouponFragment;
import com.by.yuquan.app.home.shakecoupon.MyVideoPlayer;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.shopinfo.ShareActivityV3_2;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.by.yuquan.app.classify.ClassifyFragmentTest.host;
import static com.by.yuquan.app.classify.ClassifyFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyShakeCouponFragmentTest extends AppTest {
    /**
     * The account used for login, and the key into backend.collections and backend.relations.
     */
    private static final String MOBILE = "13800000001";

    private static RecyclerView feed(ContainerActivity activity) throws InterruptedException {
        RecyclerView feed = activity.findViewById(R.id.rv_recyclerview);
        waitFor(() -> feed.getChildCount() > 0);
        return feed;
    }

    private static boolean playing(View item) {
        return ((MyVideoPlayer) item.findViewById(R.id.mp_video)).thumbImageView.getVisibility() == View.GONE;
    }

    private static int icon(View item) {
        // getCreatedFromResId returns the drawable's source resource, so the collected and plain
        // icons are told apart by resource id.
        return shadowOf(((ImageView) item.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void videoGoodsOneAPagePlayCollectShopAndShare() throws Exception {
        login(MOBILE);
        ContainerActivity activity = host(MyShakeCouponFragment.class);
        RecyclerView feed = feed(activity);
        View item = feed.getChildAt(0);
        assertEquals("加厚保温杯 500ml 不锈钢", text(item, R.id.tv_title));
        assertEquals("券后￥49.00", text(item, R.id.tv_coupon_after));
        assertEquals("10元券", text(item, R.id.tv_coupon));
        assertEquals("503人已购", text(item, R.id.tv_num));
        assertEquals(true, playing(item));
        assertTrue(loaded(item.findViewById(R.id.user_logo)));
        // The player's private url field is fetched, and its body must contain ftyp, the box that
        // opens an MP4 file.
        assertTrue(served(ReflectionHelpers.getField(item.findViewById(R.id.mp_video), "url")).contains("ftyp"));

        item.findViewById(R.id.ll_like).performClick();
        // The list is read once and kept. The later checks expect it to shrink to zero, so the
        // backend must change this same list in place.
        List<HashMap<String, Object>> collected = backend.collections.get(MOBILE);
        // Once the icon switches, the stored goods carries its id, the platform model tbk, and the
        // after-coupon price as text.
        waitFor(() -> icon(item) == R.mipmap.shoucang2_video_img);
        assertEquals("1001", collected.get(0).get("id"));
        assertEquals("tbk", collected.get(0).get("model"));
        assertEquals("49.00", collected.get(0).get("coupon_price"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // A second like removes the goods again, which restores the plain icon and empties the
        // list.
        item.findViewById(R.id.ll_like).performClick();
        waitFor(() -> icon(item) == R.mipmap.shoucang1_video_img);
        assertEquals(0, collected.size());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        item.findViewById(R.id.ll_go_shop).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", ((HashMap) detail.getSerializableExtra("good")).get("id"));

        // sharing needs the Taobao channel authorised (a "rid"): first the prompt, then the share screen
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        item.findViewById(R.id.ll_forward).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TaoBaoQuanDaoDialog);
        // Confirming the dialog starts a web page whose content asks the user to confirm the
        // authorisation.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertTrue(served(auth.getStringExtra("url")).contains("确认授权"));
        // the auth page's confirm, as its script sends it: the user's token to taobao/auth
        HttpURLConnection confirm = (HttpURLConnection) new URL(backend.files() + "taobao/auth").openConnection();
        confirm.setRequestMethod("POST");
        confirm.setRequestProperty("token", String.valueOf(SharedPreferencesUtils.get(activity, "TOKEN", "")));
        assertEquals(200, confirm.getResponseCode());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        item.findViewById(R.id.ll_forward).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivityV3_2.class.getName(), share.getComponent().getClassName());
        // The share screen gets type 1, and in its obj map the rid that backend.relations holds
        // for this user.
        assertEquals(1, share.getIntExtra("type", 0));
        assertEquals(backend.relations.get(MOBILE), ((HashMap) share.getSerializableExtra("obj")).get("rid"));

        // Taobao and Tmall goods only
        feed.smoothScrollToPosition(5);
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("天猫超市 抽纸 24 包", text(feed.getChildAt(0), R.id.tv_title));
        assertEquals(true, playing(feed.getChildAt(0)));
    }

    @Test
    public void twoSmallDragsOnTheLastItemAddTheNextPageOnce() throws Exception {
        // Only the first two goods of the config are served.
        List<?> goods = ((List<?>) backend.config("goods")).subList(0, 2);
        // one goods a page, two in all
        backend.on("goods/douquan", call -> {
            // min_id picks the page, capped at 3: 1 gives the first goods, 2 the second, and 3 or
            // more an empty list. Each answer returns min_id one higher; for example, min_id 2
            // returns the second goods and min_id 3.
            int from = Math.min(call.intParam("min_id", 1), 3);
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("goodsList", new ArrayList<>(goods.subList(from - 1, Math.min(from, 2))));
            answer.put("min_id", from + 1);
            return answer;
        });
        RecyclerView feed = feed(host(MyShakeCouponFragment.class));
        // two small drags settle on the last item before the next page's answer is in
        long t = SystemClock.uptimeMillis();
        for (int drag = 0; drag < 2; drag++) {
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
                feed.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
            }
        }
        // After the count reaches two, the half-second sleep and a looper pass let any duplicate
        // page request finish. A count of exactly 2 shows the page was added only once.
        waitFor(() -> feed.getAdapter().getItemCount() >= 2);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(2, feed.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutLikeOrShareGoesToLogIn() throws Exception {
        // No login here: like and forward each start LoginSelectActivity, and nothing is stored
        // under MOBILE.
        ContainerActivity activity = host(MyShakeCouponFragment.class);
        View item = feed(activity).getChildAt(0);
        item.findViewById(R.id.ll_like).performClick();
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        item.findViewById(R.id.ll_forward).performClick();
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(backend.collections.get(MOBILE));
    }
}
