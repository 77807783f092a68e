/*
 * onCreate binds the views and sets the static texts. fill() reads USERINFO from preferences and
 * paints every row. It runs in onResume, again when the server's getUserInfo reply has replaced
 * USERINFO, and after a cache clear. The other methods open the screen that edits a row, show a
 * placeholder toast, or end the session by removing SESSION_KEYS.
 */
package com.by.yuquan.app.myselft.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.CleanDataUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * The user's information (route "/info"): profile, bound mobile, WeChat and Alipay, passwords, cache,
 * version and logout. Each row opens the screen that changes it; the rows show the stored USERINFO,
 * refreshed from the server on every resume.
 */
public class SettingMainActivity extends BaseActivity {
    /**
     * These fields are set by ButterKnife.bind in onCreate and are null before that.
     */
    LinearLayout right_text_layout;
    TextView right_text;
    TextView userid;
    TextView nicheng_text;
    TextView wxNumber_text;
    ImageView user_logo;
    TextView totalcachesize;
    TextView weixin_right_txt;
    RelativeLayout bingding_mobile_layout;
    TextView bingding_mobile_txt;
    TextView bingding_zfb_txt;
    TextView zfbNumber_text;
    TextView weixin_binding_right_txt;
    TextView versionName;
    TextView taobao_shouquan;
    TextView realname_label;
    TextView realname_text;
    TextView changeRealname;
    RelativeLayout setting_ip;

    /** The keys a log-in stores, which logout removes. */
    static final String[] SESSION_KEYS = {"TOKEN", "USERINFO", "USERID", "MOBILE", "REFERRER", "PAY_PASSWORD", "INVITE_CODE", "LV", "LV_LOGO"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingmainactivity_layout);
        // Must run before any field below is touched.
        unbinder = ButterKnife.bind(this);
        setTitleName("个人信息");
        right_text.setText(R.string.account_edit_info);
        // The server-address row shows only when AppApplication.ISDUG is set.
        setting_ip.setVisibility(AppApplication.ISDUG ? View.VISIBLE : View.GONE);
        versionName.setText(AppUtils.getVerName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Painted from the stored copy first, so the rows are filled while the request is in
        // flight.
        fill();
        LoginService.getInstance(this).getUserInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                // The reply's "data" replaces the whole USERINFO JSON and is then repainted. On
                // failure the stored copy stays.
                SharedPreferencesUtils.put(SettingMainActivity.this, "USERINFO", new Gson().toJson(body.get("data")));
                fill();
            }

            @Override
            public void fail(HashMap body) {
            }
        }, this));
    }

    /** A USERINFO value as text, "" when missing. */
    static String value(JsonObject user, String key) {
        // A JSON null counts as missing. For example, {"mobile":null} gives "" instead of
        // getAsString throwing.
        return user.has(key) && !user.get(key).isJsonNull() ? user.get(key).getAsString() : "";
    }

    private void fill() {
        JsonObject user = UserInfoUtils.getInstance(this).getUserInfo();
        String avatar = value(user, "avatar"), wx = value(user, "wx_number"), mobile = value(user, "mobile"), alipay = value(user, "withdraw_to");
        // An empty avatar loads null, so Glide shows the fallback image. A failed load shows the
        // error image. Both are userlogo, cropped to a circle like the real avatar.
        Glide.with(this).load(TextUtils.isEmpty(avatar) ? null : avatar).apply(RequestOptions.circleCropTransform())
                .error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(user_logo);
        userid.setText(value(user, "id"));
        nicheng_text.setText(value(user, "nickname"));
        wxNumber_text.setText(TextUtils.isEmpty(wx) ? "未填写" : wx);
        realname_text.setText(value(user, "realname"));
        bingding_mobile_txt.setText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile);
        // The account text shows as stored. The row below shows only whether one is set.
        zfbNumber_text.setText(alipay);
        bingding_zfb_txt.setText(TextUtils.isEmpty(alipay) ? "未绑定" : "已绑定");
        weixin_binding_right_txt.setText(TextUtils.isEmpty(value(user, "wechat_openid")) ? "未绑定" : "已绑定");
        // Any exception from the size lookup is ignored and leaves the previous text.
        try {
            totalcachesize.setText(CleanDataUtils.getTotalCacheSize(this));
        } catch (Exception e) {
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /** The title bar's "edit": the settings screen, where the avatar is changed too. */
    void onEditBtnClick() {
        open(MySettingMainActivity.class);
    }

    /**
     * isAllowJump false and isBind true open the mobile screen in binding mode.
     */
    void setMobile() {
        Intent intent = new Intent(this, MyLoginMobileActivity.class);
        intent.putExtra("isAllowJump", false);
        intent.putExtra("isBind", true);
        startActivity(intent);
    }

    /**
     * Changing the phone uses the same binding flow as setting it.
     */
    void chagedPhone() {
        setMobile();
    }

    void changeRealname() {
        open(ChangeRealNameActivity.class);
    }

    void changeNickname() {
        open(ChangeNickNameActivity.class);
    }

    void addWeiNumber() {
        open(WeixNumberActivity.class);
    }

    void bindingWX() {
        open(BindUnbindWxActivity.class);
    }

    void bindingZFB() {
        open(BindingZfbActivity.class);
    }

    void setTransactionPWD() {
        open(MySmsTransactionPasswordActivity.class);
    }

    /** The app has no log-in password (SMS log-in): the password to change is the transaction password. */
    void chagedPWD() {
        setTransactionPWD();
    }

    /**
     * A bound mobile is required first. Without one, the user is told so and sent to bind it.
     */
    void setPrivacy() {
        if (TextUtils.isEmpty(UserInfoUtils.getInstance(this).getMobile())) {
            ToastUtils.showCenter(this, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~");
            setMobile();
        } else {
            open(PrivacySettingsActivity.class);
        }
    }

    void taobaorenzheng() {
        BaiChuanUtils.getInstance(this).auth(AppApplication.OAUTHURL);
    }

    void myLabelClick() {
        ToastUtils.showCenter(this, "模块构建中，敬请期待！");
    }

    void settingMsgRemid() {
        ToastUtils.showCenter(this, "模块构建中，敬请期待！");
    }

    void onSettingIPClcik(View view) {
        open(SettingIpActivity.class);
    }

    void checkappupdate() {
        UpdateAppUtil.getInstance(this).updateApp(true, null);
    }

    void clearMemory() {
        // Confirming clears the WebView cache, then the app cache, then calls fill so the size
        // label updates. The dialog is dismissed on either button.
        new CommomDialog(this, R.style.dialog, "清除应用缓存？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    CacheUtils.getInstance().clearWebViewCacheData();
                    CleanDataUtils.clearAllCache(SettingMainActivity.this);
                    fill();
                }
                dialog.dismiss();
            }
        }).setTitle("清除缓存").show();
    }

    void exitLoginClick() {
        // Each session key is removed from preferences. No server call is made here, and the
        // screen closes.
        for (String key : SESSION_KEYS) SharedPreferencesUtils.remove(this, key);
        ToastUtils.showCenter(this, "退出成功");
        finish();
    }

    /**
     * Empty, so clicks reach this screen only through the handler methods above.
     */
    @Override
    public void onClick(View v) {
    }
}
