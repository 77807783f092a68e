/*
 * Shows the weighted-dividend screen. onCreate inflates the layout, binds its views through
 * ButterKnife, then sets the title and makes the title bar's right text a visible "rules" link
 * that opens JiaquanGuizeActivity.
 */
package com.by.yuquan.app.myselft.jiaquan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.base.ClickUtils;

public class JiaquanFenhongActivity extends BaseActivity{
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaquanfenhongactivity_layout);
        // Binding must happen before initView, which writes to the bound right_text views; the
        // unbinder goes into a field inherited from BaseActivity.
        unbinder= ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        setTitleName("加权分红");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("规则");
        right_text_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

    }
    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        // The rules screen is started only when ClickUtils.isFastClick() returns true.
        if(ClickUtils.isFastClick()){
            Intent intent =new Intent(JiaquanFenhongActivity.this,JiaquanGuizeActivity.class);
            startActivity(intent);
        }
    }

}
