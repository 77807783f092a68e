/*
 * Lets the user add or replace a payout account by entering a real name, the account and an SMS
 * code. initView reads the cached user info to choose between add and change mode. getYzmClick
 * starts a countdown that asks for a code for the cached mobile number. onSubmitClick checks the
 * three inputs and sends them. A Handler built in onCreate links the asynchronous steps: messages
 * 0 and 1 set the code button text, a successful submit posts 2 to reload user info, and a saved
 * reload posts 3, which shows a toast and closes the screen.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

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

import java.util.HashMap;

public class AddAccountNumberActivity extends BaseActivity {

    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;//获取验证码

    @BindView(R.id.userYZM)
    public EditText userYZM;//验证码编辑框

    @BindView(R.id.zfb_username)
    public EditText zfb_username;//真实姓名

    @BindView(R.id.zfb_number)
    public EditText zfb_number;//支付宝账号


    /**
     * Set to true when the cached user info has a non-empty withdraw_to; it picks both the title
     * and the success toast.
     */
    private boolean  isEdit=false;

    /**
     * Started by getYzmClick and stopped in onDestroy.
     */
    private CountDownTime countdowntime =new CountDownTime();


    /**
     * Assigned in onCreate; the countdown and both service callbacks post through it.
     */
    private Handler handler;

    /**
     * 初始化回调
     */
    private void initHandler() throws Exception {
        // A Handler made without an explicit Looper uses the creating thread's looper, here the
        // main thread, because onCreate runs there. Message 0 shows arg1 followed by S on the
        // button, so arg1 7 shows 7S. Message 1 restores the original label, 2 reloads user info,
        // and 3 shows a toast and finishes the screen.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        getYzmBtn.setText(msg.arg1+"S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        getUserInfo();
                        break;
                    case 3:
                        if(isEdit){
                            Toast toast=Toast.makeText(AddAccountNumberActivity.this,"修改成功",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }else{
                            Toast toast=Toast.makeText(AddAccountNumberActivity.this,"添加成功",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }
                        finish();
                        break;
                    default:
                        break;
                }
                // Returning false lets Handler go on to its own handleMessage, which does nothing
                // by default.
                return false;
            }
        });
    }

    private void getUserInfo() {
        LoginService.getInstance(AddAccountNumberActivity.this).getUserInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Only the data map is cached, re-serialised as JSON under USERINFO, so initView
                // and getYzmClick later read the updated values. When data is null, no message is
                // posted and the screen stays open.
                HashMap data= (HashMap) msg.get("data");
                if(data!=null){
                    SharedPreferencesUtils.put(AddAccountNumberActivity.this, "USERINFO",new Gson().toJson(data));
                    // Posting to the handler means the toast and finish run on the handler's
                    // thread.
                    handler.sendEmptyMessage(3);
                }
            }
            @Override
            public void fail(HashMap map) {
            }
        },this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addaccountnumberactivity_layout);
        unbinder = ButterKnife.bind(AddAccountNumberActivity.this);
        initView();
        try {
            initHandler();
        } catch (Exception e) {
        }
    }


    private  void initView(){
        try {
            // An empty cached value makes Gson return a null map, so map.get throws and the outer
            // catch leaves isEdit false. Malformed JSON returns at once, and isEdit keeps its
            // default of false.
            String info = String.valueOf(SharedPreferencesUtils.get(AddAccountNumberActivity.this, "USERINFO", ""));
            HashMap map;
            try {
                map = new Gson().fromJson(info, HashMap.class);
            } catch (Exception e) {
                return;
            }
            // A missing key gives null, which counts as empty, so isEdit stays false.
            String zhifubao = (String) map.get("withdraw_to");
            if (TextUtils.isEmpty(zhifubao)) {
                isEdit = false;
            }else{
                isEdit=true;
            }
        } catch (Exception e) {
            isEdit = false;
        }
        // In change mode the title reads 更换账号; otherwise it reads 添加账号.
        if (isEdit) {
            setTitleName("更换账号");
        } else {
            setTitleName("添加账号");
        }
    }


    /*

    * 提交支付宝账号信息
    * */
    @OnClick(R.id.submit)
    public void onSubmitClick(){
        // The fields are checked in the order name, account, code, so only the first empty field
        // is reported and nothing is sent.
        String zfb_username_str=zfb_username.getText().toString();
        String zfb_number_str=zfb_number.getText().toString();
        String zfb_userYZM_str=userYZM.getText().toString();
        if(TextUtils.isEmpty(zfb_username_str)){
            Toast toast=Toast.makeText(this,"真实姓名不能为空",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }else if(TextUtils.isEmpty(zfb_number_str)){
            Toast toast=Toast.makeText(this,"支付宝账号不能为空",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }else if(TextUtils.isEmpty(zfb_userYZM_str)){
            Toast toast=Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }else{
            // On success with non-null data, message 2 is posted with the data as obj. The handler
            // ignores obj and fetches user info again instead. A failure does nothing, so the
            // screen stays open.
            MySelfService.getInstance(this).bind_info_zfb(zfb_username_str, zfb_number_str, zfb_userYZM_str, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    if(msg.get("data")!=null){
                        Message message=new Message();
                        message.obj=msg.get("data");
                        message.what=2;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void fail(HashMap map) {

                }
            },this));
        }
    }

    @Override
    public void onClick(View v) {
    }



    /*
    * 获取验证码
    * */
    @OnClick(R.id.getYzmBtn)
    public void getYzmClick(){
        // The countdown receives the handler so its ticks can update the button. execute reads the
        // cached mobile number and requests a code of type update. Unparseable cached JSON skips
        // the request, and a missing mobile key is sent as the text null.
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
            @Override
            public void execute() {

                String info = String.valueOf(SharedPreferencesUtils.get(AddAccountNumberActivity.this, "USERINFO", ""));
                HashMap map;
                try {
                    map=new Gson().fromJson(info,HashMap.class);
                } catch (Exception e) {
                    return;
                }
                LoginService.getInstance(AddAccountNumberActivity.this).getSmsCode(String.valueOf(map.get("mobile")), "update");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by getYzmClick so it does not keep running after the
        // activity is destroyed.
        if(countdowntime!=null){
            countdowntime.stop();
        }
    }
}
