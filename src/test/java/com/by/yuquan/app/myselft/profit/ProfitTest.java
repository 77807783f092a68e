/*
 * Drives the profit report, per-date detail, profit main, withdrawal and add-account screens under
 * Robolectric, and checks the sums they show and the screens they open. setUp logs in one mobile.
 * order appends extra orders to that mobile's list on the backend, and it must run before a screen
 * opens, because screens read orders when they load. Each screen is built with open, and its first
 * network value is awaited with waitForText. Clicks go through click, which moves the clock and
 * drains the main looper. Started screens are popped one at a time with started, so each checked
 * click needs exactly one started call.
 */
package com.by.yuquan.app.myselft.profit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppTest;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ContainerActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.myselft.extract.jifenbao.AddAccountNumberActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashFragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.base.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profit and withdrawal. The sample orders of a new user: Taobao self paid 6.50, JD team settled 12.90,
 * PDD self invalid 2.10 (December 2026); so 12.90 may be withdrawn and 6.50 waits for settlement.
 */
public class ProfitTest extends AppTest {
    /**
     * Every order, user and SMS code below is looked up in the backend under this one key.
     */
    private static final String MOBILE = "13900000008";
    /**
     * Formatted once per test instance with the short pattern; order stamps new orders with it,
     * and the report expects it back as the day extra.
     */
    private final String today = DateUtils.DateToString(new Date(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);

    @Before
    public void setUp() {
        login(MOBILE);
    }

    /**
     * Type, status and owner are passed through as given, and commission stays a string. The
     * created time is the first second of today, so the order counts in both today's and this
     * month's figures.
     */
    private void order(int type, int status, String commission, String owner) {
        HashMap<String, Object> order = new HashMap<>();
        order.put("title", "今日订单");
        order.put("type", type);
        order.put("status", status);
        order.put("commission", commission);
        order.put("owner", owner);
        order.put("created", today + " 00:00:01");
        backend.orders.get(MOBILE).add(order);
    }

    /**
     * setup() runs create, start and resume, so views are bound and first requests are sent before
     * this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Moving the clock a second ahead keeps the click guard from dropping back-to-back clicks. The
     * first idle flushes work already posted; the second runs what the click posts, such as a
     * started screen or a toast, so checks that follow can see it.
     */
    private static void click(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Used for the first value a screen gets from the network; the tests then read neighbouring
     * views directly, as filled in the same update.
     */
    private static void waitForText(Activity activity, int id, String text) throws InterruptedException {
        waitFor(() -> text.equals(text(activity, id)));
    }

    /**
     * Pops one intent per call; with none started it returns null and the chained getComponent
     * throws.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void reportShowsTotalsAndTodayAndOpensItsScreens() throws Exception {
        // The 3.00 team order is counted in today's figures; the 9.99 order changes none of the
        // figures checked below.
        order(21, 1, "3.00", "team");
        order(31, 3, "9.99", "self");
        MyProfitV3Activity report = open(MyProfitV3Activity.class, new Intent());
        // Pending 9.50 is the sample's 6.50 plus today's 3.00. Today's 3.00 sits entirely in
        // xjygyj, with zcygyj at 0.00.
        waitForText(report, R.id.tv_top_price, "12.90");
        assertEquals("12.90", text(report, R.id.tv_ljdz_value));
        assertEquals("0.00", text(report, R.id.tv_ytx_value));
        assertEquals("9.50", text(report, R.id.tv_djs_value));
        assertEquals("3.00", text(report, R.id.tv_ygsy_value_01));
        assertEquals("0.00", text(report, R.id.tv_zcygyj_value_01));
        assertEquals("3.00", text(report, R.id.tv_xjygyj_value_01));

        // Each link is clicked and its intent popped before the next click, which keeps every
        // check paired with its own screen.
        click(report, R.id.tv_ckxq_01);
        Intent detail = started(report);
        assertEquals(MyProfitDetailV3Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("day", detail.getStringExtra("type"));
        assertEquals(today, detail.getStringExtra("date"));
        // The month link passes the first seven characters of today's string.
        click(report, R.id.tv_ckxq_03);
        detail = started(report);
        assertEquals("month", detail.getStringExtra("type"));
        assertEquals(today.substring(0, 7), detail.getStringExtra("date"));
        click(report, R.id.tv_mx);
        assertEquals(ProfitRecordV3Activity.class.getName(), started(report).getComponent().getClassName());
        click(report, R.id.tv_cash);
        assertEquals(ExtractCash_tx_Activity.class.getName(), started(report).getComponent().getClassName());
    }

    @Test
    public void detailShowsSelfAndTeamPerPlatformOfTheDateAndOpensRecords() throws Exception {
        // value_1 holds self orders and value_2 team orders, each with per-platform counts and
        // sums; the invalid 2.10 sample is not counted, so pdddds_value_1 is 0.
        MyProfitDetailV3Activity detail = open(MyProfitDetailV3Activity.class,
                new Intent().putExtra("type", "month").putExtra("date", "2026-12"));
        assertEquals("2026-12 月收益", text(detail, R.id.tv_top_title));
        waitForText(detail, R.id.tv_ygsy_value_1, "6.50");
        assertEquals("1", text(detail, R.id.tv_tbdds_value_1));
        assertEquals("6.50", text(detail, R.id.tv_tbygsy_value_1));
        assertEquals("0", text(detail, R.id.tv_pdddds_value_1));
        assertEquals("12.90", text(detail, R.id.tv_ygsy_value_2));
        assertEquals("1", text(detail, R.id.tv_jddds_value_2));
        assertEquals("0", text(detail, R.id.tv_tbdds_value_2));

        // Only the 12.90 team order falls on this day, so the self side shows 0.00.
        detail = open(MyProfitDetailV3Activity.class, new Intent().putExtra("type", "day").putExtra("date", "2026-12-03"));
        assertEquals("2026-12-03 日收益", text(detail, R.id.tv_top_title));
        waitForText(detail, R.id.tv_ygsy_value_2, "12.90");
        assertEquals("0.00", text(detail, R.id.tv_ygsy_value_1));
        click(detail, R.id.right_text_layout);
        assertEquals(ProfitRecordV3Activity.class.getName(), started(detail).getComponent().getClassName());
    }

    @Test
    public void withdrawingLowersTheWithdrawableAmountAndShowsInRecordsAndReport() throws Exception {
        // The account is written straight into the backend's user map, and the screen shows it
        // when it loads.
        backend.users.get(MOBILE).put("alipay_account", "pay@example.com");
        backend.users.get(MOBILE).put("alipay_name", "张三");
        ExtractCash_tx_Activity screen = open(ExtractCash_tx_Activity.class, new Intent());
        // jifenbaoNum 19.40 is the withdrawable 12.90 plus the 6.50 awaiting settlement.
        waitForText(screen, R.id.ketixian, "12.90");
        assertEquals("19.40", text(screen, R.id.jifenbaoNum));
        assertEquals("0.00", text(screen, R.id.tixianzhong));
        assertEquals("pay@example.com 张三", text(screen, R.id.zhanghao));
        assertEquals("更换", text(screen, R.id.changedZhiFuType));
        // The withdraw-all row copies the whole withdrawable amount into the input.
        click(screen, R.id.tiquAll_layout);
        assertEquals("12.90", text(screen, R.id.tixian_edt));

        ((TextView) screen.findViewById(R.id.tixian_edt)).setText("5");
        // Submitting 5 moves it into the in-progress figure: withdrawable 12.90 − 5 = 7.90, in
        // progress 5.00, total 19.40 − 5 = 14.40. The input is cleared.
        click(screen, R.id.submit);
        waitForText(screen, R.id.ketixian, "7.90");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("5.00", text(screen, R.id.tixianzhong));
        assertEquals("14.40", text(screen, R.id.jifenbaoNum));
        assertEquals("", text(screen, R.id.tixian_edt));

        // The record list fills asynchronously, so the test waits for its adapter; the withdrawal
        // is the first of four rows and is shown negative.
        ProfitRecordV3Activity records = open(ProfitRecordV3Activity.class, new Intent());
        ListView list = records.findViewById(R.id.profit_record_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        Map<?, ?> newest = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("-5.00", newest.get("money"));
        assertEquals("提现中", newest.get("status"));
        waitForText(open(MyProfitV3Activity.class, new Intent()), R.id.tv_top_price, "7.90");

        // The withdrawal screen is still alive, so its rows can still be clicked.
        click(screen, R.id.zhifu_layout);
        assertEquals(AddAccountNumberActivity.class.getName(), started(screen).getComponent().getClassName());
        click(screen, R.id.right_text_layout);
        assertEquals(ProfitRecordV3Activity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void withdrawalRules() throws Exception {
        ExtractCash_tx_Activity screen = open(ExtractCash_tx_Activity.class, new Intent());
        waitForText(screen, R.id.ketixian, "12.90");
        assertEquals("未添加账号", text(screen, R.id.zhanghao));
        // The amount is checked first, so an empty input is refused before the account is looked
        // at.
        click(screen, R.id.submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.tixian_edt)).setText("1");
        click(screen, R.id.submit);
        waitFor(() -> "请先添加提现账号".equals(ShadowToast.getTextOfLatestToast()));

        // With an account present, 12.91 is one cent over 12.90 and is refused; the balance and
        // the typed amount stay as they were.
        backend.users.get(MOBILE).put("alipay_account", "pay@example.com");
        ((TextView) screen.findViewById(R.id.tixian_edt)).setText("12.91");
        click(screen, R.id.submit);
        waitFor(() -> "提现金额不能超过可提现金额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.90", text(screen, R.id.ketixian));
        assertEquals("12.91", text(screen, R.id.tixian_edt));
    }

    @Test
    public void profitMainShowsThePlatformChosenAndExplainsFigures() throws Exception {
        // credit3 stays at 12.90. tb_sum_price is 6.50 + 2.00 = 8.50 and jd_sum_price is 12.90 +
        // 3.00 = 15.90.
        order(11, 1, "2.00", "self");
        order(21, 1, "3.00", "team");
        ProfitMainActivity main = open(ProfitMainActivity.class, new Intent());
        waitForText(main, R.id.today_payment, "2.00");
        assertEquals("12.90", text(main, R.id.credit3));
        assertEquals("8.50", text(main, R.id.tb_sum_price));
        assertEquals("15.90", text(main, R.id.jd_sum_price));
        assertEquals("0.00", text(main, R.id.today_payment_share));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tb_checked).getVisibility());

        // Selecting jd_layout reloads today's figures for that tab: the 3.00 team order shows in
        // both today_payment and today_payment_share, and the checkmark moves.
        click(main, R.id.jd_layout);
        waitForText(main, R.id.today_payment, "3.00");
        assertEquals("3.00", text(main, R.id.today_payment_share));
        assertEquals(View.VISIBLE, main.findViewById(R.id.jd_checked).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tb_checked).getVisibility());

        click(main, R.id.remind4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("今日创建的有效订单预估佣金", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        click(main, R.id.tixianBtn);
        assertEquals(ExtractCash_tx_Activity.class.getName(), started(main).getComponent().getClassName());
        click(main, R.id.right_text_layout);
        assertEquals(ProfitRecordV3Activity.class.getName(), started(main).getComponent().getClassName());

        waitForText(open(ProfitMainActivity1.class, new Intent()), R.id.credit3, "12.90");
        // /profitmain opens the main screen directly; /extract opens a container screen whose
        // FRAGMENT extra names the hosted fragment.
        Linked link = new Linked();
        link.setUrl("/profitmain");
        ActivityManager.getInstance().startActivity(main, link);
        assertEquals(ProfitMainActivity.class.getName(), started(main).getComponent().getClassName());
        link.setUrl("/extract");
        ActivityManager.getInstance().startActivity(main, link);
        assertEquals(ExtractCashFragment.class.getName(), started(main).getStringExtra(ContainerActivity.FRAGMENT));
    }

    @Test
    public void addingTheAccountNeedsEveryFieldAndTheSmsCode() throws Exception {
        // Fields are checked in this order: real name, account, code. Each refusal is a toast
        // shown before the next field is looked at.
        AddAccountNumberActivity add = open(AddAccountNumberActivity.class, new Intent());
        assertEquals("添加账号", text(add, R.id.tv_title));
        click(add, R.id.submit);
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.zfb_username)).setText("张三");
        click(add, R.id.submit);
        assertEquals("支付宝账号不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.zfb_number)).setText("pay@example.com");
        click(add, R.id.submit);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        click(add, R.id.getYzmBtn);
        waitFor(() -> backend.smsCodes.containsKey(MOBILE));
        assertEquals("60S", text(add, R.id.getYzmBtn));
        String code = backend.smsCodes.get(MOBILE);
        ((TextView) add.findViewById(R.id.userYZM)).setText(code.equals("000000") ? "111111" : "000000");
        // Picks whichever of the two fixed codes differs from the sent one, so this entry is
        // always wrong.
        click(add, R.id.submit);
        // A refusal leaves nothing to wait for, so the test pauses, drains the looper, then checks
        // that the screen stayed open and the account stayed unset.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        assertEquals("", backend.users.get(MOBILE).get("alipay_account"));

        ((TextView) add.findViewById(R.id.userYZM)).setText(code);
        // The right code saves the account on the backend and in the stored user info, then closes
        // the screen.
        click(add, R.id.submit);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("pay@example.com", backend.users.get(MOBILE).get("alipay_account"));
        assertTrue(String.valueOf(com.by.yuquan.base.SharedPreferencesUtils.get(add, "USERINFO", "")).contains("pay@example.com"));
    }
}
