/*
 * Reads the "date" and "type" extras into the heading and asks the server for that date's figures
 * once. The response holds a self and a team map with the same keys, and show writes each map into
 * its section's seven value views in KEYS order. A failed load leaves every value at its layout
 * text.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * The estimates of one day or month (extras "type" day/month and "date"): self (section 1) and team
 * (section 2), each with its order count and estimate per platform. The right text opens the records.
 */
public class MyProfitDetailV3Activity extends BaseActivity {
    /**
     * The order must match the views passed to show: total estimate, then the Taobao, JD and PDD
     * pairs of order count and estimate.
     */
    private static final String[] KEYS = {"payment", "tb_count", "tb_payment", "jd_count", "jd_payment", "pdd_count", "pdd_payment"};

    @BindView(R.id.tv_top_title) TextView tvTopTitle;
    @BindView(R.id.tv_ygsy_1) TextView tvYgsy1;
    @BindView(R.id.tv_ygsy_value_1) TextView tvYgsyValue1;
    @BindView(R.id.tv_tbdds_value_1) TextView tvTbddsValue1;
    @BindView(R.id.tv_tbygsy_value_1) TextView tvTbygsyValue1;
    @BindView(R.id.tv_jddds_value_1) TextView tvJdddsValue1;
    @BindView(R.id.tv_jdygsy_value_1) TextView tvJdygsyValue1;
    @BindView(R.id.tv_pdddds_value_1) TextView tvPddddsValue1;
    @BindView(R.id.tv_pddygsy_value_1) TextView tvPddygsyValue1;
    @BindView(R.id.tv_ygsy_2) TextView tvYgsy2;
    @BindView(R.id.tv_ygsy_value_2) TextView tvYgsyValue2;
    @BindView(R.id.tv_tbdds_value_2) TextView tvTbddsValue2;
    @BindView(R.id.tv_tbygsy_value_2) TextView tvTbygsyValue2;
    @BindView(R.id.tv_jddds_value_2) TextView tvJdddsValue2;
    @BindView(R.id.tv_jdygsy_value_2) TextView tvJdygsyValue2;
    @BindView(R.id.tv_pdddds_value_2) TextView tvPddddsValue2;
    @BindView(R.id.tv_pddygsy_value_2) TextView tvPddygsyValue2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofit_detail_v3);
        // Bound after setContentView, so the annotated views already exist.
        unbinder = ButterKnife.bind(this);
        setTitleName("收益详情");
        ((TextView) findViewById(R.id.right_text)).setText("明细");
        String date = getIntent().getStringExtra("date");
        // Only "month" gives the month heading; any other type, or none, gives the day heading,
        // and a missing date prints as "null".
        tvTopTitle.setText(date + ("month".equals(getIntent().getStringExtra("type")) ? " 月收益" : " 日收益"));
        MySelfService.getInstance(this).getMyProfitDetailV3(date, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap data = (HashMap) msg.get("data");
                show((HashMap) data.get("self"), tvYgsyValue1, tvTbddsValue1, tvTbygsyValue1, tvJdddsValue1, tvJdygsyValue1, tvPddddsValue1, tvPddygsyValue1);
                // Team figures use the same keys, read from the "team" map into the second
                // section's views.
                show((HashMap) data.get("team"), tvYgsyValue2, tvTbddsValue2, tvTbygsyValue2, tvJdddsValue2, tvJdygsyValue2, tvPddddsValue2, tvPddygsyValue2);
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    private static void show(HashMap part, TextView... views) {
        // Walks KEYS by index, so views needs at least seven entries; a key absent from the map
        // shows "null".
        for (int i = 0; i < KEYS.length; i++) views[i].setText(String.valueOf(part.get(KEYS[i])));
    }

    public void onViewClicked() {
        // Opens the records screen with no extras.
        startActivity(new Intent(this, ProfitRecordV3Activity.class));
    }

    @Override
    public void onClick(View v) {
    }
}
