/*
 * Sends the SMS code and then logs in or binds a mobile. The code button starts a CountDownTime
 * that runs getSmsCode and posts ticks to handler, which shows the seconds left and then restores
 * the label. Submit sends the mobile and code to LoginService: bindMobile when isBind is set and a
 * TOKEN is stored, otherwise login. Success saves the session with saveUser, sets RESULT_OK and
 * closes the screen.
 */
package com.by.yuquan.app.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Log-in with a mobile and the SMS code sent to it; the session is stored with UserInfoUtils.saveUser.
 * Extra "isBind": the bind-a-mobile form of it (a logged-in user's account gets the mobile; logged out, the user signs in with it);
 * "isAllowJump": the title bar offers to skip.
 */
public class MyLoginMobileActivity extends BaseActivity {
    private EditText userPhone, userYZM;
    private TextView getYzmBtn;
    /**
     * Read from the extra. It picks the titles, the SMS purpose ("bind" or "login"), and, when a
     * token is stored, bindMobile instead of login.
     */
    private boolean isBind;
    /**
     * Owned by this screen and stopped in onDestroy.
     */
    private final CountDownTime countDownTime = new CountDownTime();
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myloginmobileactivity_layout);
        isBind = getIntent().getBooleanExtra("isBind", false);
        setTitleName(isBind ? "绑定手机号" : "手机号登录");
        userPhone = findViewById(R.id.userPhone);
        userYZM = findViewById(R.id.userYZM);
        getYzmBtn = findViewById(R.id.getYzmBtn);
        Button submit = findViewById(R.id.submit);
        submit.setText(isBind ? "绑定" : "登录");
        submit.setOnClickListener(this);
        getYzmBtn.setOnClickListener(this);
        if (getIntent().getBooleanExtra("isAllowJump", false)) {
            ((TextView) findViewById(R.id.right_text)).setText("跳过");
            findViewById(R.id.right_text_layout).setOnClickListener(v -> finish());
        }
        // A message with what 0 is a tick carrying the seconds in arg1, so 45 shows "45S". Any
        // other what restores the button's label.
        handler = new Handler(msg -> {
            getYzmBtn.setText(msg.what == 0 ? msg.arg1 + "S" : "获取验证码");
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons read the mobile, so an empty mobile stops either one with a toast before
        // any request is made.
        final String mobile = userPhone.getText().toString().trim();
        String code = userYZM.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showCenter(this, "请输入手机号");
        } else if (v.getId() == R.id.getYzmBtn) {
            // The code request is handed to the countdown as a callback rather than made here
            // directly.
            countDownTime.start(handler, () -> LoginService.getInstance(this).getSmsCode(mobile, isBind ? "bind" : "login"));
        } else {
            OnLoadListener<HashMap> listener = new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap body) {
                    HashMap data = (HashMap) body.get("data");
                    UserInfoUtils.getInstance(MyLoginMobileActivity.this).saveUser(String.valueOf(data.get("token")), (Map) data.get("user"));
                    ToastUtils.showCenter(MyLoginMobileActivity.this, isBind ? "绑定成功" : "登录成功");
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // log-in or bind went through.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void fail(HashMap body) {
                    ToastUtils.showCenter(MyLoginMobileActivity.this, String.valueOf(body.get("msg")));
                }
            }, this);
            // Binding with no stored token falls through to login, so a logged-out user signs in
            // with the mobile instead.
            if (isBind && !TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) LoginService.getInstance(this).bindMobile(mobile, code, listener);
            else LoginService.getInstance(this).login(mobile, code, listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops when the screen is destroyed.
        countDownTime.stop();
    }
}
