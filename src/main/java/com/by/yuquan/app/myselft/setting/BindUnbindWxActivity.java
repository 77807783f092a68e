/*
 * Binds the user's WeChat account. A click on the button either starts WeChat authorization, when
 * no code is held in WXEntryActivity.code, or sends the bind request with that code at once. After
 * WeChat returns, onResume reads the static response WXEntryActivity kept and, on success, sends
 * the same request. A successful request writes the returned openid into the user info JSON kept
 * in shared preferences and finishes with a "result" extra. The handler and USERINFO must both be
 * set up in onCreate before any success callback runs.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

/**
 * 绑定微信页面
 */

public class BindUnbindWxActivity extends BaseActivity {

    @BindView(R.id.btn_bindWX)
    Button btnBindWX;

    private LoadingDialog loadingDialog;

    /**
     * Returned to the caller as the "result" extra; the success callback changes it to "已绑定"
     * before finishing.
     */
    private String result = "未绑定";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindunbindwx);
        // Must follow setContentView so the bound views already exist; the Unbinder is kept in
        // BaseActivity's field.
        unbinder = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        initView();
        // Runs last because it creates the handler and loads USERINFO, which the success callback
        // of requestBindWx uses.
        dealData();
    }

    private void initView() {
        setTitleName("绑定微信");
    }

    /**
     * Created on the main thread in dealData, so callbacks posted to it run UI work and finish on
     * that thread.
     */
    private Handler handler;

    private void dealData() {
        handler = new Handler();
        // Concatenating with "" turns whatever is stored, or the "" default, into a String before
        // parsing.
        String userInfo = "" + SharedPreferencesUtils.get(this, "USERINFO", "");
        // A parse failure is swallowed and leaves USERINFO null.
        try {
            USERINFO = new Gson().fromJson(userInfo, JsonObject.class);
        } catch (Exception e) {
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {
        // The WeChat result comes back through WXEntryActivity's static fields, not through an
        // activity result, so it is checked each time this screen resumes.
        if (WXEntryActivity.resp != null && WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            BaseResp resp = WXEntryActivity.resp;
            // Only ERR_OK is handled; a cancelled or denied authorization falls through and sends
            // nothing.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (!"".equals(WXEntryActivity.code)) {
                        requestBindWx(WXEntryActivity.code, "bind");
                    }
                    break;
            }
        }
        super.onResume();
    }

    private JsonObject USERINFO = null;

    @OnClick({R.id.btn_bindWX})
    public void onViewClicked() {
        // A code that is null or empty means authorization has not happened yet; otherwise the
        // existing code is reused without going to WeChat.
        if (TextUtils.isEmpty(WXEntryActivity.code)) {
            if (!CacheUtils.ShareUtils.getInstance(this).isWeiXinAppInstall()) {
                Toast toast = Toast.makeText(BindUnbindWxActivity.this, "未安装微信", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                //获取openId
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                // WeChat's answer reaches WXEntryActivity, and this screen picks it up in
                // onResume.
                CacheUtils.ShareUtils.getInstance(BindUnbindWxActivity.this).getWxapi().sendReq(req);
            }
        } else {
            requestBindWx(WXEntryActivity.code, "bind");
        }
    }

    /*
     * 请求绑定微信
     */
    private void requestBindWx(String code, final String type) {
        // Every call shown passes "bind"; the "unbind" branch in the success callback runs only if
        // a caller passes "unbind".
        MySelfService.getInstance(BindUnbindWxActivity.this).requestBindUnbindWx(code, type, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                // Posted to the handler so the toast, the preference write and finish run on the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindUnbindWxActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        result = "已绑定";
                        if ("unbind".equals(type)) {
                            USERINFO.remove("wechat_openid");
                            USERINFO.addProperty("wechat_openid", "");
                        } else {
                            String WECHAT_OPENID_VALE = "";
                            try {
                                // If "data" is absent or not a map, the exception is swallowed and
                                // the value stays empty; without an openid entry it is null. Either
                                // way the stored openid is left unchanged.
                                WECHAT_OPENID_VALE = (String) ((HashMap) hashMap.get("data")).get("wechat_openid");
                            } catch (Exception e) {

                            }
                            // Only a non-empty openid replaces the stored one; remove followed by
                            // addProperty overwrites the key.
                            if (!TextUtils.isEmpty(WECHAT_OPENID_VALE)) {
                                USERINFO.remove("wechat_openid");
                                USERINFO.addProperty("wechat_openid", WECHAT_OPENID_VALE);
                            }
                        }
                        // The whole object is written back under "USERINFO", the same key the
                        // other settings screens read.
                        SharedPreferencesUtils.put(BindUnbindWxActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        // RESULT_OK plus the "result" extra let the caller update its bound or
                        // unbound label.
                        BindUnbindWxActivity.this.setResult(RESULT_OK, intent);
                        BindUnbindWxActivity.this.finish();
                    }
                });

            }

            @Override
            public void fail(HashMap hashMap) {

            }
        }, BindUnbindWxActivity.this));
    }

    @Override
    public void onClick(View v) {

    }
}
