/*
 * Offers two ways to log in. Mobile opens MyLoginMobileActivity, while WeChat sends an auth
 * request tagged with WX_STATE. On the next onResume the answer is read back from
 * WXEntryActivity's static resp and code, traded with LoginService for a token, and stored with
 * saveUser. Every resume first closes this screen if a TOKEN is already stored, which also closes
 * it after a mobile log-in.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * The log-in choice: mobile and SMS code, or WeChat (through the WeChat app, which signs the user in
 * and answers through WXEntryActivity). Closes once a user is logged in. Shows the log-in logo the splash
 * stored (DENGLU_LOGO) where one is set.
 */
public class LoginSelectActivity extends BaseActivity {
    /**
     * Sent as the request's state and compared with the answer's state, so only answers to this
     * screen's own request are acted on.
     */
    private static final String WX_STATE = "wechat_sdk_xb_live_login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginselectactivity_layout);
        setTitleName("登录");
        findViewById(R.id.login_mobile_btn).setOnClickListener(this);
        findViewById(R.id.login_wx_btn).setOnClickListener(this);
        // The default is "", so with no stored logo the value stays empty and nothing is loaded.
        String logo = String.valueOf(SharedPreferencesUtils.get(this, "DENGLU_LOGO", ""));
        // A relative path is joined to BASEURL, while a full http or https link is used as it is.
        if (!TextUtils.isEmpty(logo)) Glide.with(this).load(logo.startsWith("http") ? logo : Url.getInstance().BASEURL + logo).into((ImageView) findViewById(R.id.login_logo));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a log-in on another screen, such as the mobile one, returning here closes this
        // screen at once.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))) {
            finish();
            return;
        }
        // Read on every resume because the WeChat app answers into WXEntryActivity, not here. A
        // cancelled or failed answer stays there untouched and is ignored.
        BaseResp resp = WXEntryActivity.resp;
        // only the answer to this screen's own request, which WeChat gives back with its state
        if (!(resp instanceof SendAuth.Resp) || !WX_STATE.equals(((SendAuth.Resp) resp).state) || resp.errCode != BaseResp.ErrCode.ERR_OK) return;
        String code = WXEntryActivity.code;
        // Cleared before the request, so a later resume, for example after a failed log-in, does
        // not send the same code again.
        WXEntryActivity.resp = null;
        WXEntryActivity.code = "";
        LoginService.getInstance(this).wxLogin(code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                HashMap data = (HashMap) body.get("data");
                // The answer's "data" must hold a "token" and a "user" map. saveUser stores them
                // under the keys the rest of the app reads.
                UserInfoUtils.getInstance(LoginSelectActivity.this).saveUser(String.valueOf(data.get("token")), (Map) data.get("user"));
                ToastUtils.showCenter(LoginSelectActivity.this, "登录成功");
                finish();
            }

            @Override
            public void fail(HashMap body) {
                ToastUtils.showCenter(LoginSelectActivity.this, String.valueOf(body.get("msg")));
            }
        }, this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_mobile_btn) {
            startActivity(new Intent(this, MyLoginMobileActivity.class));
        } else if (!CacheUtils.ShareUtils.getInstance(this).isWeiXinAppInstall()) {
            ToastUtils.showCenter(this, "未安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The userinfo scope asks for the user's profile as well as the sign-in.
            req.scope = "snsapi_userinfo";
            req.state = WX_STATE;
            CacheUtils.ShareUtils.getInstance(this).getWxapi().sendReq(req);
        }
    }
}
