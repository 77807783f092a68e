/*
 * Holds back the start until a network is present. Each tap on retry checks the connection: only a
 * positive check restarts the splash and closes this screen, otherwise a centred toast says there
 * is no network and the screen stays.
 */
package com.by.yuquan.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.base.HttpUitl;

/** Shown when the app starts without a network; retry goes back to the splash once there is one. */
public class NoNetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nonet_layout);
        findViewById(R.id.retry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (HttpUitl.checkNetwork(this)) {
            startActivity(new Intent(this, WelComeActivity.class));
            finish();
        } else {
            ToastUtils.showCenter(this, getString(R.string.no_network));
        }
    }
}
