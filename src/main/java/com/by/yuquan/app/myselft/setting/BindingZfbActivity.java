/*
 * Binds an Alipay account for withdrawals. The user types a name, an account and an SMS code; the
 * code button hands the shared handler to CountDownTime and requests the SMS from its execute
 * callback. Submit sends the three fields to the service, and its callbacks turn the reply into
 * handler messages: 2 for success with data, -1 for any failure. Message 2 stores the returned
 * alipayid as "withdraw_to" in the cached user info and closes the screen, while -1 shows the
 * server's message. Messages 0 and 1 only change the code button's text.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class BindingZfbActivity extends BaseActivity {

    @BindView(R.id.zfb_username)
    public EditText zfb_username;
    @BindView(R.id.zfb_number)
    public EditText zfb_number;
    @BindView(R.id.userPhone)
    public EditText userPhone;
    @BindView(R.id.userYZM)
    public EditText userYZM;

    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;

    /**
     * Read from the "MOBILE" preference and shown in the phone field; the SMS goes to whatever the
     * field holds when the button is tapped.
     */
    private String mobile;

    /**
     * One handler receives both countdown updates and submit results, keyed by msg.what.
     */
    private Handler handler;

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // arg1 is shown as seconds, for example arg1 = 30 gives "30S".
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        Toast toast = Toast.makeText(BindingZfbActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // msg.obj is the "data" map; a missing alipayid becomes the text "null"
                        // through String.valueOf and is stored as such.
                        String withdraw_to = String.valueOf(((HashMap) msg.obj).get("alipayid"));
                        USERINFO.remove("withdraw_to");
                        USERINFO.addProperty("withdraw_to", withdraw_to);
                        SharedPreferencesUtils.put(BindingZfbActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                        BindingZfbActivity.this.finish();
                        break;
                    case -1:
                        HashMap hashMap = (HashMap) msg.obj;
                        try {
                            // Quotes are stripped, so "\"error\"" shows as error; a missing "msg"
                            // prints as "null" and shows no toast.
                            String string = String.valueOf(hashMap.get("msg")).replace("\"", "");
                            if (!TextUtils.isEmpty(string) && !"null".equals(string)) {
                                Toast toast1 = Toast.makeText(BindingZfbActivity.this, string, Toast.LENGTH_SHORT);
                                toast1.setGravity(Gravity.CENTER, 0, 0);
                                toast1.show();
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run too, which is the default no-op
                // for this plain Handler.
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindingzfbactivity_layout);
        unbinder = ButterKnife.bind(this);
        // initView needs the bound views, such as userPhone, so it runs after ButterKnife.bind.
        initView();
    }


    private JsonObject USERINFO = null;

    private void initView() {
        try {
            // Creates the handler before any click can send a message; a failure here is
            // swallowed.
            initHandler();
        } catch (Exception e) {
        }
        setTitleName("绑定支付宝");
        String userInfo = "" + SharedPreferencesUtils.get(this, "USERINFO", "");
        try {
            // USERINFO stays null if the stored text does not parse.
            USERINFO = new Gson().fromJson(userInfo, JsonObject.class);
        } catch (Exception e) {
        }
        mobile = String.valueOf(SharedPreferencesUtils.get(this, "MOBILE", ""));
        userPhone.setText(mobile);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.submit})
    public void submit() {
        // The three fields are sent exactly as typed, with no local check for empty input.
        String name = zfb_username.getText().toString();//支付宝用户名
        String number = zfb_number.getText().toString();//支付宝账号
        String yzmcode = userYZM.getText().toString();//验证码

        MySelfService.getInstance(this).bind_info_zfb(name, number, yzmcode, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                // String.valueOf lets "0" match whether code arrives as text or as an Integer; a
                // value printing as 0.0 takes the failure branch.
                if ("0".equals(String.valueOf(hashMap.get("code"))) && hashMap.get("data") != null) {
                    Message message = new Message();
                    message.obj = hashMap.get("data");
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    message.obj = hashMap;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap hashMap) {
                // A transport failure takes the same -1 path, so any "msg" in the map is shown.
                Message message = new Message();
                message.what = -1;
                message.obj = hashMap;
                handler.sendMessage(message);
            }
        }, this));
    }

    private CountDownTime countdowntime = new CountDownTime();

    @OnClick({R.id.getYzmBtn})
    public void getYzmClick() {
        // The handler is handed to the countdown, and the SMS request with type "update" is made
        // inside its execute callback.
        countdowntime.start(handler,
                new CountDownTime.OnExecuteChangeListerner() {
                    @Override
                    public void execute() {
                        LoginService.getInstance(BindingZfbActivity.this).getSmsCode(userPhone.getText().toString(), "update");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped when the screen is destroyed; the field is set at declaration,
        // so the null check only guards.
        if (countdowntime != null) {
            countdowntime.stop();
        }
    }
}
