/*
 * Checks log-in by mobile and SMS code, the bind-mobile mode of the same screen, and WeChat
 * binding and log-in through WXEntryActivity. Success is judged by the backend's token map, the
 * stored preferences and user info, and whether screens finish. WeChat answers are handed to
 * WXEntryActivity.onResp. A bind or log-in screen only acts on them when it resumes, so the order
 * is: answer, then open or resume.
 */
package com.by.yuquan.app.setting;

import android.app.Activity;
import android.content.Intent;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.myselft.setting.BindUnbindWxActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountTest {

    @Test
    public void mobileAndSmsCodeLogInStoresTheSession() throws Exception {
        ActivityController<LoginSelectActivity> select = Robolectric.buildActivity(LoginSelectActivity.class).setup();
        // The select screen's mobile button opens the mobile log-in screen; the test then builds
        // that screen itself.
        click(select.get(), R.id.login_mobile_btn);
        assertEquals(MyLoginMobileActivity.class.getName(), started(select.get()));

        MyLoginMobileActivity login = open(MyLoginMobileActivity.class);
        type(login, R.id.userPhone, "13800000001");
        click(login, R.id.getYzmBtn);
        // The countdown label appears right after the click, so it is checked before waiting for
        // the backend's code.
        assertEquals("60S", text(login, R.id.getYzmBtn));
        waitFor(() -> backend.smsCodes.containsKey("13800000001"));
        type(login, R.id.userYZM, backend.smsCodes.get("13800000001"));
        click(login, R.id.submit);
        waitFor(login::isFinishing);
        waitForToast("登录成功");
        // Success stores a token that the backend maps back to this mobile, along with MOBILE,
        // INVITE_CODE and the user info.
        assertEquals("13800000001", backend.tokens.get(setting("TOKEN")));
        assertEquals("13800000001", setting("MOBILE"));
        assertEquals(backend.users.get("13800000001").get("invite_code"), setting("INVITE_CODE"));
        assertEquals("用户0001", UserInfoUtils.getInstance(login).getUserInfo().get("nickname").getAsString());
        // Once a session is stored, the select screen closes itself on resume.
        select.pause().resume();
        assertTrue(select.get().isFinishing());
    }

    @Test
    public void smsCodeRulesAndBindMode() throws Exception {
        // The extras switch the screen to its binding title and button; the same intent builds the
        // second screen below.
        Intent bind = new Intent(AppApplication.context, MyLoginMobileActivity.class).putExtra("isBind", true).putExtra("isAllowJump", true);
        MyLoginMobileActivity login = Robolectric.buildActivity(MyLoginMobileActivity.class, bind).setup().get();
        assertEquals("绑定手机号", text(login, R.id.tv_title));
        assertEquals("绑定", text(login, R.id.submit));
        click(login, R.id.getYzmBtn);
        waitForToast("请输入手机号");
        type(login, R.id.userPhone, "13800000002");
        click(login, R.id.getYzmBtn);
        waitFor(() -> backend.smsCodes.containsKey("13800000002"));
        // Running the main looper 60 seconds ends the countdown and restores the button label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(login, R.id.getYzmBtn));

        click(login, R.id.submit);
        waitForToast("请输入验证码");
        String code = backend.smsCodes.get("13800000002");
        // Chosen to differ from the sent code, so it is always refused.
        type(login, R.id.userYZM, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.submit);
        waitForToast("验证码错误");
        assertEquals("", setting("TOKEN"));
        // a wrong code does not use the code up; a right one does
        type(login, R.id.userYZM, code);
        click(login, R.id.submit);
        waitForToast("绑定成功");
        assertFalse(backend.smsCodes.containsKey("13800000002"));

        MyLoginMobileActivity skip = Robolectric.buildActivity(MyLoginMobileActivity.class, bind).setup().get();
        // a mobile the server refuses gets the server's message
        type(skip, R.id.userPhone, "1395550");
        click(skip, R.id.getYzmBtn);
        waitForToast("请输入正确的手机号");
        // With isAllowJump set, the title action closes the screen.
        click(skip, R.id.right_text_layout);
        assertTrue(skip.isFinishing());
    }

    @Test
    public void weChatBindThenWeChatLogInThroughWXEntryActivity() throws Exception {
        // These statics outlive a test, so they are cleared first and again at the end.
        WXEntryActivity.resp = null;
        WXEntryActivity.code = "";
        LoginSelectActivity select = open(LoginSelectActivity.class);
        click(select, R.id.login_wx_btn);
        // With no WeChat app present, both the log-in and bind buttons only show a toast.
        waitForToast("未安装微信");
        login("13800000003");
        BindUnbindWxActivity bind = open(BindUnbindWxActivity.class);
        click(bind, R.id.btn_bindWX);
        waitForToast("未安装微信");

        // WeChat answers the sign-in through WXEntryActivity; the bind screen uses it when it resumes
        WXEntryActivity entry = open(WXEntryActivity.class);
        // Opened without a WeChat intent, the entry screen finishes at once; onResp can still be
        // called on it afterwards.
        assertTrue(entry.isFinishing());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "abc";
        entry.onResp(resp);
        // A bind screen opened after the answer binds wx_ plus the code, then closes with
        // RESULT_OK and the result extra.
        bind = open(BindUnbindWxActivity.class);
        waitFor(bind::isFinishing);
        waitForToast("绑定成功");
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("已绑定", shadowOf(bind).getResultIntent().getStringExtra("result"));
        assertEquals("wx_abc", backend.users.get("13800000003").get("wechat_openid"));
        assertEquals("wx_abc", UserInfoUtils.getInstance(bind).getUserInfo().get("wechat_openid").getAsString());

        // logged out, the log-in screen leaves the bind screen's answer: its own refused answer shows, and it stays
        SharedPreferencesUtils.remove(AppApplication.context, "TOKEN");
        ActivityController<LoginSelectActivity> login = Robolectric.buildActivity(LoginSelectActivity.class).setup();
        SendAuth.Resp own = new SendAuth.Resp();
        own.code = "other";
        own.state = "wechat_sdk_xb_live_login";
        // The answer is stored at once but acted on only when the log-in screen resumes.
        entry.onResp(own);
        login.pause().resume();
        waitForToast("该微信未绑定账号，请先用手机号登录");
        assertFalse(login.get().isFinishing());
        // its own answer with the bound WeChat signs in as that user
        own.code = "abc";
        entry.onResp(own);
        login.pause().resume();
        waitFor(login.get()::isFinishing);
        // The code bound earlier gives a token for the bound user's mobile.
        assertEquals("13800000003", backend.tokens.get(setting("TOKEN")));
        WXEntryActivity.resp = null;
    }
}
