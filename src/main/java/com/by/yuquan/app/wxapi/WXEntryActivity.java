/*
 * Receives WeChat's callbacks: handleIntent passes each incoming intent to WeChat's API, which
 * then calls onReq or onResp. Results are kept only in the static fields, and every path ends by
 * closing this screen.
 */
package com.by.yuquan.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.by.yuquan.app.base.utils.CacheUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to this app's requests: the answer is kept in resp, and a sign-in's code in code, for
 * the screen that asked (it reads them when it resumes); then this closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static BaseResp resp;
    public static String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the WeChat API does not handle the intent, the screen closes at once, because no
        // callback will come to close it.
        if (!CacheUtils.ShareUtils.getInstance(this).getWxapi().handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent on the latest intent before handling it.
        setIntent(intent);
        CacheUtils.ShareUtils.getInstance(this).getWxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        resp = baseResp;
        // Only a successful sign-in answer changes code; other answers leave the earlier value in
        // place.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) code = ((SendAuth.Resp) baseResp).code;
        finish();
    }
}
