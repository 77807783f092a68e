/*
 * Picks the order list once from the "type" extra and puts it in myorder_container; the title's
 * month button opens a date picker whose choice is passed to that fragment's searchFromTime.
 */
package com.by.yuquan.app.myselft.myorder;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Hosts an order list, with a month picker in the title bar that filters it by time: extra "type" 1
 * the user's own orders, else (the route "/teamorder") the team's orders with their status tabs.
 */
public class MyOrderActivity extends BaseActivity {
    private Fragment fragment;
    private TextView right_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorderactivity_layout);
        // A missing extra defaults to 2, so only an explicit 1 gives the user's own orders.
        boolean own = getIntent().getIntExtra("type", 2) == 1;
        setTitleName(own ? "我的订单" : "团队订单");
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("选择月份");
        findViewById(R.id.right_text_layout).setOnClickListener(this);
        // After recreation the restored fragment is found here, so a second one is not added on
        // top.
        fragment = getSupportFragmentManager().findFragmentById(R.id.myorder_container);
        if (fragment == null) {
            fragment = own ? new OrderListFragment(1, "all") : new MyTeamOrderFragment();
            // commitNow adds it at once, so the fragment is attached before any click can reach
            // it.
            getSupportFragmentManager().beginTransaction().add(R.id.myorder_container, fragment).commitNow();
        }
    }

    @Override
    public void onClick(View v) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) -> {
            // The picker's month is 0-based, so choosing the ninth month gives 8 and the text ends
            // in "-09"; the day is not used.
            String time = String.format(Locale.ROOT, "%d-%02d", year, month + 1);
            right_text.setText(time);
            if (fragment instanceof MyTeamOrderFragment) ((MyTeamOrderFragment) fragment).searchFromTime(time);
            else ((OrderListFragment) fragment).searchFromTime(time);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
