/*
 * onCreate reads the mobile, wires the code and submit buttons to onClick, and creates the Handler
 * that draws the countdown on the code button. onClick either starts the countdown, which also
 * sends the SMS request, or checks that the two passwords match and submits them with the code. On
 * success the returned user is stored, and onDestroy stops the countdown.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/** Sets (or changes) the 6-digit transaction password, confirmed by an SMS code sent to the user's mobile. */
public class MySmsTransactionPasswordActivity extends BaseActivity {
    private EditText userYZM, password, passwordAgain;
    private TextView getYzmBtn;
    private String mobile;
    /**
     * One countdown per screen. It is stopped in onDestroy.
     */
    private final CountDownTime countDownTime = new CountDownTime();
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysmstransactionpasswordactivity_layout);
        setTitleName("交易密码");
        // Read once. Both the prompt text and every code request use this value.
        mobile = UserInfoUtils.getInstance(this).getMobile();
        ((TextView) findViewById(R.id.pay_mobile)).setText("验证码将发送至 " + mobile);
        userYZM = findViewById(R.id.userYZM);
        password = findViewById(R.id.pay_password);
        passwordAgain = findViewById(R.id.pay_password_again);
        getYzmBtn = findViewById(R.id.getYzmBtn);
        getYzmBtn.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        // The Handler is built on the main thread, so this callback can touch the button. A
        // message with what 0 shows arg1 seconds left, for example "59S". Any other what restores
        // the "获取验证码" label.
        handler = new Handler(msg -> {
            getYzmBtn.setText(msg.what == 0 ? msg.arg1 + "S" : "获取验证码");
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        // Both values are read on every click, but only submit uses them. The password is not
        // trimmed.
        String code = userYZM.getText().toString().trim(), pwd = password.getText().toString();
        if (v.getId() == R.id.getYzmBtn) {
            // countDownTime receives the handler to post countdown messages to and the request
            // that sends the code to the mobile with type "pay_password".
            countDownTime.start(handler, () -> LoginService.getInstance(this).getSmsCode(mobile, "pay_password"));
        } else if (!pwd.equals(passwordAgain.getText().toString())) {
            ToastUtils.showCenter(this, "两次输入的密码不一致");
        } else {
            MySelfService.getInstance(this).setTransactionPassword(pwd, code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap body) {
                    // "data" is the updated user, saved whole as USERINFO. Its pay_password is
                    // also saved under PAY_PASSWORD as text, through String.valueOf.
                    HashMap user = (HashMap) body.get("data");
                    SharedPreferencesUtils.put(MySmsTransactionPasswordActivity.this, "USERINFO", new Gson().toJson(user));
                    SharedPreferencesUtils.put(MySmsTransactionPasswordActivity.this, "PAY_PASSWORD", String.valueOf(user.get("pay_password")));
                    ToastUtils.showCenter(MySmsTransactionPasswordActivity.this, "交易密码设置成功");
                    finish();
                }

                @Override
                public void fail(HashMap body) {
                    ToastUtils.showCenter(MySmsTransactionPasswordActivity.this, String.valueOf(body.get("msg")));
                }
            }, this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown once the screen is destroyed, so no more countdown messages are
        // started for this screen.
        countDownTime.stop();
    }
}
