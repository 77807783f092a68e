/*
 * Shows a profit summary screen with totals plus today, yesterday and this-month figures, and
 * opens detail, cash-out and record screens on taps. onCreate inflates the layout, binds views
 * through ButterKnife and sets the title. Each onResume recomputes three date keys and requests
 * profit data from MySelfService; the success callback posts back through a Handler and fills the
 * text views from nested maps under data. Taps build an Intent whose target and extras depend on
 * the view id, handing the stored date strings to the detail screen.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MyProfitV3Activity extends BaseActivity {

    @BindView(R.id.titleBar_back)
    LinearLayout titleBarBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_ljdz_value)
    TextView tvLjdzValue;
    @BindView(R.id.tv_ytx_value)
    TextView tvYtxValue;
    @BindView(R.id.tv_djs_value)
    TextView tvDjsValue;
    @BindView(R.id.tv_ckxq_01)
    TextView tvCkxq01;
    @BindView(R.id.tv_ygsy_value_01)
    TextView tvYgsyValue01;
    @BindView(R.id.tv_zcygyj_value_01)
    TextView tvZcygyjValue01;
    @BindView(R.id.tv_xjygyj_value_01)
    TextView tvXjygyjValue01;
    @BindView(R.id.tv_ckxq_02)
    TextView tvCkxq02;
    @BindView(R.id.tv_ygsy_value_02)
    TextView tvYgsyValue02;
    @BindView(R.id.tv_zcygyj_value_02)
    TextView tvZcygyjValue02;
    @BindView(R.id.tv_xjygyj_value_02)
    TextView tvXjygyjValue02;
    @BindView(R.id.tv_tdygyj_value_02)
    TextView tvTdygyjValue02;
    @BindView(R.id.tv_ckxq_03)
    TextView tvCkxq03;
    @BindView(R.id.tv_ygsy_value_03)
    TextView tvYgsyValue03;
    @BindView(R.id.tv_zcygyj_value_03)
    TextView tvZcygyjValue03;
    @BindView(R.id.tv_xjygyj_value_03)
    TextView tvXjygyjValue03;
    @BindView(R.id.tv_tdygyj_value_03)
    TextView tvTdygyjValue03;
    @BindView(R.id.tv_btygyj_value_03)
    TextView tvBtygyjValue03;
    @BindView(R.id.imageview)
    ImageView imageview;

    private Handler handler;
    /**
     * These three strings change only in dealData, so they hold the dates as of the last resume.
     */
    private String ym;//当月,用于查看收益详情
    private String ymd_today;//今日
    private String ymd_yesterday;//昨日
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofit_v3);
        // unbinder is inherited from BaseActivity; binding must follow setContentView because
        // views are looked up in the window's decor view.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the figures each time the screen returns
        // to the foreground, for example after the cash-out screen closes.
        dealData();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        setTitleName("收益报表");
    }

    private void dealData() {
        // A new Handler binds to the thread running onResume, the main thread, so runnables posted
        // in success can touch views.
        handler = new Handler();
        // The month key uses PATTERN_3 and the day keys use PATTERN, both from DateUtils; the
        // detail screen receives these strings unchanged as the date extra.
        ym = DateUtils.DateToString(new Date(), DateUtils.DATE_TO_STRING_SHORT_PATTERN_3);//当月
        ymd_today = DateUtils.DateToString(new Date(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);//今日

        //昨日
        Calendar calendar = Calendar.getInstance();    //得到日历
        // Calendar.add rolls across month and year boundaries, so on the first of a month
        // yesterday is the last day of the previous month.
        calendar.add(Calendar.DATE, -1);//减一天
        Date yesterday = calendar.getTime();
        ymd_yesterday = DateUtils.DateToString(yesterday, DateUtils.DATE_TO_STRING_SHORT_PATTERN);//昨日

        // The request itself does not use the date keys; they matter only for the detail taps.
        requestData();
    }

    private void requestData() {
        MySelfService.getInstance(this).getMyProfitInfoV3(new OnLoadLifefulListener<>(
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap msg) {
                        // View updates are posted through handler so they run on the thread that
                        // created it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Expected shape: msg.data holds four maps, total, today,
                                    // yesterday and month; an absent or empty data map leaves
                                    // every view unchanged.
                                    HashMap data = (HashMap) msg.get("data");
                                    if (null != data && data.size() > 0) {
                                        HashMap total = (HashMap) data.get("total");
                                        HashMap today = (HashMap) data.get("today");
                                        HashMap yesterday = (HashMap) data.get("yesterday");
                                        HashMap month = (HashMap) data.get("month");
                                        // String.valueOf turns a missing key into the text "null"
                                        // rather than throwing, but a missing sub-map throws
                                        // NullPointerException, which the catch below prints after
                                        // earlier setText calls have already applied.
                                        tvTopPrice.setText(String.valueOf(total.get("credit3")));
                                        tvLjdzValue.setText(String.valueOf(total.get("sum_price")));//累计到账
                                        tvYtxValue.setText(String.valueOf(total.get("withdraw")));//已提现
                                        tvDjsValue.setText(String.valueOf(total.get("unliquidated")));//待结算

                                        // Each row reads keys prefixed by its period, for example
                                        // today_payment, yesterday_payment and thismonth_payment.
                                        tvYgsyValue01.setText(String.valueOf(today.get("today_payment")));
                                        tvYgsyValue02.setText(String.valueOf(yesterday.get("yesterday_payment")));
                                        tvYgsyValue03.setText(String.valueOf(month.get("thismonth_payment")));

                                        tvZcygyjValue01.setText(String.valueOf(today.get("today_self_payment")));
                                        tvZcygyjValue02.setText(String.valueOf(yesterday.get("yesterday_self_payment")));
                                        tvZcygyjValue03.setText(String.valueOf(month.get("thismonth_self_payment")));

                                        tvXjygyjValue01.setText(String.valueOf(today.get("today_team_payment")));
                                        tvXjygyjValue02.setText(String.valueOf(yesterday.get("yesterday_team_payment")));
                                        tvXjygyjValue03.setText(String.valueOf(month.get("thismonth_team_payment")));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap msg) {

                    }
                }, this));
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.tv_cash, R.id.tv_ckxq_01, R.id.tv_ckxq_02, R.id.tv_ckxq_03,R.id.tv_mx})
    public void onViewClicked(View view) {
        // Navigation happens only when ClickUtils.isFastClick returns true; otherwise the tap is
        // dropped.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tv_cash:
                    intent.setClass(MyProfitV3Activity.this, ExtractCash_tx_Activity.class);
                    break;
                // The three detail taps open the same screen and differ only in extras: type day
                // with today's or yesterday's date, or type month with the month key.
                case R.id.tv_ckxq_01:
                    intent.setClass(MyProfitV3Activity.this, MyProfitDetailV3Activity.class);
                    intent.putExtra("type","day");
                    intent.putExtra("date", ymd_today);
                    break;
                case R.id.tv_ckxq_02:
                    intent.setClass(MyProfitV3Activity.this, MyProfitDetailV3Activity.class);
                    intent.putExtra("type","day");
                    intent.putExtra("date", ymd_yesterday);
                    break;
                case R.id.tv_ckxq_03:
                    intent.setClass(MyProfitV3Activity.this, MyProfitDetailV3Activity.class);
                    intent.putExtra("type","month");
                    intent.putExtra("date", ym);
                    break;
                case R.id.tv_mx:
                    intent.setClass(MyProfitV3Activity.this, ProfitRecordV3Activity.class);
                    break;
            }
            // Each id listed in the annotation sets a target class above, so for bound views the
            // intent always names an activity when started.
            startActivity(intent);
        }
    }
}
