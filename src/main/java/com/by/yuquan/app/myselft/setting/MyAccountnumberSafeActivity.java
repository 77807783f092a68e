/*
 * Wires four rows to onClick once in onCreate and repaints their labels in every onResume. After a
 * binding screen closes, the new mobile, WeChat or Alipay state shows without restarting this
 * screen. onClick maps the tapped row's id to the screen it opens.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.google.gson.JsonObject;

/** Account security: the bound mobile, WeChat and Alipay and the transaction password, each row opening its screen. */
public class MyAccountnumberSafeActivity extends BaseActivity {
    /**
     * Every id here must exist in the layout, or the loop in onCreate fails on a null view.
     * onClick sends any id other than the first three to the transaction-password screen.
     */
    private static final int[] ROWS = {R.id.bingding_mobile_layout, R.id.bingding_wx_layout, R.id.bingding_zfb_layout, R.id.rl_set_password};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccountnumbersafeactivity_layout);
        setTitleName("账号与安全");
        for (int row : ROWS) findViewById(row).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume, so values saved by child screens appear when the user returns.
        JsonObject user = UserInfoUtils.getInstance(this).getUserInfo();
        String mobile = UserInfoUtils.getInstance(this).getMobile();
        // SettingMainActivity.value gives "" for a missing or null key, which the label shows as
        // "未绑定".
        String alipay = SettingMainActivity.value(user, "withdraw_to");
        // WeChat counts as bound when wechat_openid is non-empty. Only the bound state is shown,
        // never the id.
        boolean wx = !TextUtils.isEmpty(SettingMainActivity.value(user, "wechat_openid"));
        ((TextView) findViewById(R.id.bingding_mobile_txt)).setText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile);
        ((TextView) findViewById(R.id.weixin_binding_right_txt)).setText(wx ? "已绑定" : "未绑定");
        ((TextView) findViewById(R.id.zfbNumber_text)).setText(TextUtils.isEmpty(alipay) ? "未绑定" : alipay);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.bingding_mobile_layout) {
            // These are the same extras SettingMainActivity.setMobile passes, so both screens open
            // the mobile-binding flow the same way.
            intent = new Intent(this, MyLoginMobileActivity.class).putExtra("isAllowJump", false).putExtra("isBind", true);
        } else if (v.getId() == R.id.bingding_wx_layout) {
            intent = new Intent(this, BindUnbindWxActivity.class);
        } else if (v.getId() == R.id.bingding_zfb_layout) {
            intent = new Intent(this, BindingZfbActivity.class);
        } else {
            intent = new Intent(this, MySmsTransactionPasswordActivity.class);
        }
        startActivity(intent);
    }
}
