/*
 * Shows an exchange screen whose title and right-hand header text are set on creation, and opens
 * the exchange record screen when that header text is tapped. onCreate sets the layout, binds
 * views and then runs initView, which relies on the bound header views.
 */
package com.by.yuquan.app.myselft.exchange;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class ExchangeMainActivity extends BaseActivity {

    @BindView(R.id.right_text)
    public TextView right_text;

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;

    @BindView(R.id.kami_edit)
    public EditText kami_edit;

    @BindView(R.id.balance_txt)
    public TextView balance_txt;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchangemainactivity_layout);
        // The returned binder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(ExchangeMainActivity.this);
        initView();
    }


    private void initView() {
        setTitleName("兑换记录");
        // The colour string is ARGB: FF is full opacity, then 666666 is a grey.
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("兑换记录");
        right_text_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }



    /**
     * Bound to taps on sm_layout but has an empty body.
     */
    @OnClick(R.id.sm_layout)
    public void smClick(){}


    @OnClick(R.id.right_text_layout)
    public void onExchanggeRecordClick(){
        // Opens the record screen on top of this one, with no extras.
        Intent intent=new Intent(this,ExchangeRecordActivity.class);
        startActivity(intent);
    }
}
