/*
 * Shows the profit figures for one platform at a time: requestData marks the chosen tab, then
 * fetches the total, month, today and yesterday groups for it and writes each value into its view.
 * It runs on every resume and on each tab click, so the screen refetches after returning from the
 * records or withdrawal screens the click methods open. Each "(?)" view carries its explanation in
 * its tag, shown in a one-button dialog.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * My profit: the totals, the estimate of each platform (Taobao, JD, PDD) as tabs, and the period
 * figures of the chosen platform; each figure's "(?)" explains it. Reloads on every resume.
 */
public class ProfitMainActivity extends BaseActivity {
    LinearLayout right_text_layout, tb_checked, jd_checked, pdd_checked;
    TextView right_text, credit3, sum_price, withdraw, unliquidated, tb_sum_price, jd_sum_price, pdd_sum_price,
            last_month_Settlement, thismonth_settlement, last_month_payment, today_payment, today_payment_share, yesterday_payment, yesterday_share;
    /** The chosen platform: 1 Taobao, 2 JD, 3 PDD. */
    private String platform = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitmainactivity_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("我的收益");
        // The title bar's right text becomes the records entry.
        right_text.setText("明细");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also covers the first show, since onResume follows
        // onCreate.
        requestData();
    }

    private void requestData() {
        // Only the chosen tab's mark is visible; INVISIBLE keeps the others' space, so the tabs do
        // not shift.
        tb_checked.setVisibility("1".equals(platform) ? View.VISIBLE : View.INVISIBLE);
        jd_checked.setVisibility("2".equals(platform) ? View.VISIBLE : View.INVISIBLE);
        pdd_checked.setVisibility("3".equals(platform) ? View.VISIBLE : View.INVISIBLE);
        // The platform goes to the server as the string "1", "2" or "3".
        MySelfService.getInstance(this).getMyProfitInfo(platform, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap data = (HashMap) msg.get("data");
                HashMap total = (HashMap) data.get("total"), today = (HashMap) data.get("today");
                HashMap yesterday = (HashMap) data.get("yesterday"), month = (HashMap) data.get("month");
                credit3.setText(String.valueOf(total.get("credit3")));
                sum_price.setText(String.valueOf(total.get("sum_price")));
                withdraw.setText(String.valueOf(total.get("withdraw")));
                unliquidated.setText(String.valueOf(total.get("unliquidated")));
                tb_sum_price.setText(String.valueOf(total.get("tb_sum_price")));
                jd_sum_price.setText(String.valueOf(total.get("jd_sum_price")));
                pdd_sum_price.setText(String.valueOf(total.get("pdd_sum_price")));
                last_month_Settlement.setText(String.valueOf(month.get("last_month_Settlement")));
                thismonth_settlement.setText(String.valueOf(month.get("thismonth_settlement")));
                last_month_payment.setText(String.valueOf(month.get("last_month_payment")));
                today_payment.setText(String.valueOf(today.get("today_payment")));
                // The share views show the team figures, today_team_payment here and
                // yesterday_team_payment below.
                today_payment_share.setText(String.valueOf(today.get("today_team_payment")));
                yesterday_payment.setText(String.valueOf(yesterday.get("yesterday_payment")));
                yesterday_share.setText(String.valueOf(yesterday.get("yesterday_team_payment")));
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    public void onMingxiBtnClick() {
        startActivity(new Intent(this, ProfitRecordV3Activity.class));
    }

    public void onTixianClick() {
        startActivity(new Intent(this, ExtractCash_tx_Activity.class));
    }

    public void onTbJdPddClick(View view) {
        // Any view other than jd_layout or pdd_layout picks Taobao, "1".
        platform = view.getId() == R.id.jd_layout ? "2" : view.getId() == R.id.pdd_layout ? "3" : "1";
        // The mark moves before the reply arrives, so the old platform's figures stay up until
        // then.
        requestData();
    }

    /** Explains the figure: the text is the remind view's tag. */
    public void onRemindClick(View view) {
        // The dialog hides its cancel button and closes on either answer.
        new CommomDialog(this, R.style.dialog, String.valueOf(view.getTag()), (dialog, confirm) -> dialog.dismiss()).isShowCancel(View.GONE).show();
    }

    @Override
    public void onClick(View v) {
    }
}
