/*
 * Checks the account info screen reached by the /info route, mobile rebinding, payout-account
 * binding and the transaction password. Each test logs in a fresh mobile. login returns the
 * backend's own user map, so later changes to that map are what the server answers. Screens are
 * built with the shared helpers; results are then read from that map, the backend's token and code
 * maps, and stored preferences.
 */
package com.by.yuquan.app.setting;


import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.myselft.setting.BindUnbindWxActivity;
import com.by.yuquan.app.myselft.setting.BindingZfbActivity;
import com.by.yuquan.app.myselft.setting.ChangeNickNameActivity;
import com.by.yuquan.app.myselft.setting.ChangeRealNameActivity;
import com.by.yuquan.app.myselft.setting.MySettingMainActivity;
import com.by.yuquan.app.myselft.setting.PrivacySettingsActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.myselft.setting.WeixNumberActivity;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** SettingMainActivity (route "/info"), binding Alipay and the transaction password. */
public class AccountScreensTest extends AccountTest {

    @Test
    public void infoScreenShowsTheAccountAndOpensEachRow() throws Exception {
        HashMap<String, Object> user = login("13800000021");
        Linked info = new Linked();
        info.setUrl("/info");
        // The route starts the screen from the application context, so its intent is read from the
        // application's shadow; the test then builds the screen itself.
        ActivityManager.getInstance().startActivity(AppApplication.context, info);
        assertEquals(SettingMainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ActivityController<SettingMainActivity> controller = Robolectric.buildActivity(SettingMainActivity.class).setup();
        SettingMainActivity screen = controller.get();
        assertEquals(user.get("id"), text(screen, R.id.userid));
        // A new user's default nickname ends in the last four digits of the login mobile.
        assertEquals("用户0021", text(screen, R.id.nicheng_text));
        assertEquals("13800000021", text(screen, R.id.bingding_mobile_txt));
        assertEquals("未绑定", text(screen, R.id.weixin_binding_right_txt));
        assertEquals("未绑定", text(screen, R.id.bingding_zfb_txt));
        Object[][] rows = {{R.id.right_text_layout, MySettingMainActivity.class}, {R.id.changeNickname, ChangeNickNameActivity.class},
                {R.id.weixNumber_layout, WeixNumberActivity.class}, {R.id.changeRealname, ChangeRealNameActivity.class},
                {R.id.bingding_mobile_layout, MyLoginMobileActivity.class}, {R.id.bingding_wx_layout, BindUnbindWxActivity.class},
                {R.id.bingding_zfb_layout, BindingZfbActivity.class}, {R.id.rl_set_password, MySmsTransactionPasswordActivity.class},
                {R.id.privacy_settings_layout, PrivacySettingsActivity.class}};
        // started pops the next intent, so each row must start exactly one screen, or every later
        // pair shifts.
        for (Object[] row : rows) {
            click(screen, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), started(screen));
        }
        // what the server has changed shows when the screen comes back
        user.put("nickname", "新昵称");
        user.put("withdraw_to", "pay@example.com");
        // Pausing and resuming makes the screen fetch the user again; withdraw_to alone decides
        // the bound text and the shown account.
        controller.pause().resume();
        waitFor(() -> "新昵称".equals(text(screen, R.id.nicheng_text)));
        assertEquals("已绑定", text(screen, R.id.bingding_zfb_txt));
        assertEquals("pay@example.com", text(screen, R.id.zfbNumber_text));
    }

    @Test
    public void bindingAMobileGivesItToTheLoggedInAccount() throws Exception {
        HashMap<String, Object> user = login("13800000024");
        // Kept so the test can check that binding moves this same list to the new mobile.
        Object orders = backend.orders.get("13800000024");
        ActivityController<SettingMainActivity> controller = Robolectric.buildActivity(SettingMainActivity.class).setup();
        click(controller.get(), R.id.bingding_mobile_layout);
        // Built from the intent the info screen started, so the bind screen gets whatever extras
        // that row sets.
        MyLoginMobileActivity bind = Robolectric.buildActivity(MyLoginMobileActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        type(bind, R.id.userPhone, "13800000025");
        click(bind, R.id.getYzmBtn);
        waitFor(() -> backend.smsCodes.containsKey("13800000025"));
        type(bind, R.id.userYZM, backend.smsCodes.get("13800000025"));
        click(bind, R.id.submit);
        waitFor(bind::isFinishing);
        waitForToast("绑定成功");
        // Rebinding moves the user map and order list to the new key and drops the old key. The
        // stored token now maps to the new mobile, and the user id is unchanged.
        assertSame(user, backend.users.get("13800000025"));
        assertFalse(backend.users.containsKey("13800000024"));
        assertSame(orders, backend.orders.get("13800000025"));
        assertEquals("13800000025", backend.tokens.get(setting("TOKEN")));
        controller.pause().resume();
        waitFor(() -> "13800000025".equals(text(controller.get(), R.id.bingding_mobile_txt)));
        assertEquals(user.get("id"), text(controller.get(), R.id.userid));
    }

    @Test
    public void alipayIsBoundWithTheSmsCode() throws Exception {
        HashMap<String, Object> user = login("13800000022");
        BindingZfbActivity alipay = open(BindingZfbActivity.class);
        assertEquals("13800000022", text(alipay, R.id.userPhone));
        click(alipay, R.id.getYzmBtn);
        assertEquals("60S", text(alipay, R.id.getYzmBtn));
        waitFor(() -> backend.smsCodes.containsKey("13800000022"));
        type(alipay, R.id.zfb_username, "王小明");
        type(alipay, R.id.zfb_number, "pay@example.com");
        String code = backend.smsCodes.get("13800000022");
        // A code chosen to differ from the sent one is refused with a toast, and the screen stays
        // open for a second try.
        type(alipay, R.id.userYZM, code.equals("000000") ? "111111" : "000000");
        click(alipay, R.id.submit);
        waitForToast("验证码错误");
        type(alipay, R.id.userYZM, code);
        click(alipay, R.id.submit);
        waitFor(alipay::isFinishing);
        waitForToast("绑定成功");
        assertEquals("pay@example.com", user.get("alipay_account"));
        // The server keeps the account under alipay_account, while the stored user info holds it
        // as withdraw_to.
        assertEquals("pay@example.com", UserInfoUtils.getInstance(alipay).getUserInfo().get("withdraw_to").getAsString());
    }

    @Test
    public void transactionPasswordNeedsTheSmsCodeAndTwoEqualEntries() throws Exception {
        HashMap<String, Object> user = login("13800000023");
        MySmsTransactionPasswordActivity pay = open(MySmsTransactionPasswordActivity.class);
        click(pay, R.id.getYzmBtn);
        waitFor(() -> backend.smsCodes.containsKey("13800000023"));
        type(pay, R.id.pay_password, "123456");
        type(pay, R.id.pay_password_again, "654321");
        // Mismatched entries are refused before the code is looked at; with matching entries, the
        // empty code is refused next.
        click(pay, R.id.submit);
        waitForToast("两次输入的密码不一致");
        type(pay, R.id.pay_password_again, "123456");
        click(pay, R.id.submit);
        waitForToast("请输入验证码");
        type(pay, R.id.userYZM, backend.smsCodes.get("13800000023"));
        click(pay, R.id.submit);
        waitFor(pay::isFinishing);
        waitForToast("交易密码设置成功");
        assertEquals("123456", user.get("pay_password"));
        assertEquals("123456", setting("PAY_PASSWORD"));
    }
}
