/*
 * Calls each JS bridge method of the web screen the way the page script would: call goes through
 * the screen's web view with a JS-literal argument string. Each test then checks the result, such
 * as returned values, started screens and their extras, toasts, dialogs, prefs and the clipboard.
 * Methods that open screens go through starts, which waits out the click guard, drains the main
 * looper and takes the next started intent. Asynchronous methods answer through the page callback,
 * which answer reads after a dialog is confirmed.
 */
package com.by.yuquan.app.webview;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every JS bridge call of BaseObject, called as the page's script calls it. */
public class BridgeTest extends WebTest {

    /**
     * Each test assigns the screen under test from page() before it calls js, which reads this
     * field.
     */
    private AutoWebViewActivity1 page;

    private AutoWebViewActivity1 page() {
        // Opens the web screen at the h5 home route, and a test that changes the stored user opens
        // it again.
        return open(AutoWebViewActivity1.class, h5("/home"));
    }

    private Object js(String method, String data) throws Exception {
        // data is a JS literal, such as a quoted key, an object literal or null.
        return call(page.webView, method, data);
    }

    /** Calls the bridge after the guard interval and returns the screen it started. */
    private Intent starts(String method, String data) throws Exception {
        later();
        js(method, data);
        // The started screen can be posted to the main looper, so the looper is drained before the
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // When nothing starts, an empty intent comes back, so callers read a null component and
        // default extras instead of failing on null.
        return intent == null ? new Intent() : intent;
    }

    private static String screen(Intent intent) {
        // An intent without a component is named by its action, and only the part after the last
        // dot is kept, so an explicit screen gives its simple class name.
        String name = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void pageReadsTheUserAndOpensAGoods() throws Exception {
        HashMap<String, Object> user = login("13800000001");
        page = page();
        assertEquals("1.0.0", js("getVersion", "null"));
        assertEquals(user.get("nickname"), js("receiveParams", "'mobile'"));
        assertEquals("13800000001", js("getUserPhone", "null"));
        // Each triple is a bridge method, its argument, and the expected screen with goods id; the
        // type number picks the screen, and buyGoods takes the id from product_id rather than
        // origin_id.
        String[] goods = {"openGood", "{type: 21, origin_id: '2001'}", "ShopJingDongInfoactivity 2001",
                "buyGoods", "{type: 31, product_id: '3001'}", "ShopPddInfoactivity 3001", "openGood", "{type: 12, origin_id: '1003'}", "ShopTaobaoInfoactivity 1003"};
        for (int i = 0; i < goods.length; i += 3) {
            later();
            js(goods[i], goods[i + 1]);
            Intent detail = started(page);
            assertEquals(goods[i + 2], screen(detail) + " " + good(detail));
            // The latest dialog, shown during the call, is no longer showing once the detail
            // screen has started.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void callsFromThePageThreadRunOnTheMainThread() throws Exception {
        // The bridge is fetched from the web view's interfaces under _dsbridge and called from a
        // new thread, the way the page's own thread would call it.
        DWebView.Bridge bridge = (DWebView.Bridge) page(page().webView).getJavascriptInterface("_dsbridge");
        String[] answer = new String[1];
        new Thread(() -> answer[0] = bridge.call("toast", "{data: {msg: '领取成功'}}")).start();
        // The test polls until the worker thread has its return value, and the toast then shows
        // that the call reached the main thread.
        waitFor(() -> answer[0] != null);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiveParamsAnswersEveryKey() throws Exception {
        HashMap<String, Object> user = login("13800000002");
        // A pay password is stored so the test can show that neither transactionPassword nor
        // getPrefs returns it.
        SharedPreferencesUtils.put(AppApplication.context, "PAY_PASSWORD", "123456");
        AppApplication.IMG_CONFIG = new HashMap<>();
        AppApplication.IMG_CONFIG.put("DEFAULT_IMG", "img/default.png");
        page = page();
        // These are key and expected value pairs: mobile answers the nickname when there is one,
        // and an unknown key answers an empty string.
        String[] pairs = {"bizId", "1", "token", (String) SharedPreferencesUtils.get(page, "TOKEN", ""), "isMallUnderShop", "1", "aliPay", "1",
                "isMallShop", "1", "mobile", (String) user.get("nickname"), "invite_code", (String) user.get("invite_code"), "uid", (String) user.get("id"),
                "safeAreaBottom", "0", "appName", "有券", "isShowBack", "1", "avatar", "", "codeVersion", "3", "transactionPassword", "",
                "imgConfig", "{\"DEFAULT_IMG\":\"img/default.png\"}", "appVersion", "1.0.0", "deviceType", "android", "screenWidth", "320", "nothing", ""};
        // Each key is the assertion message, so a failure names the key.
        for (int i = 0; i < pairs.length; i += 2) assertEquals(pairs[i], pairs[i + 1], js("receiveParams", "'" + pairs[i] + "'"));
        assertFalse(page.mBaseObject.isFullSceen());
        // After the two safe-area keys are asked for, the bridge object reports full screen, which
        // it did not before, and both keys answer the same value.
        assertEquals(js("receiveParams", "'safeAreaTop'"), js("receiveParams", "'safeAreaTop1'"));
        assertTrue(page.mBaseObject.isFullSceen());
        // The logo comes back as a base64 PNG data URI.
        assertTrue(((String) js("receiveParams", "'appLogo'")).startsWith("data:image/png;base64,iVBOR"));
        // the session's secrets stay in the app
        assertEquals("", js("getPrefs", "{key: 'PAY_PASSWORD'}") + "" + js("getPrefs", "{key: 'TOKEN'}"));
        // a user without a nickname: the mobile
        SharedPreferencesUtils.put(page, "USERINFO", "{\"mobile\":\"13800000002\"}");
        // The page is opened again so it reads the stored user, which has no nickname.
        page = page();
        assertEquals("13800000002", js("receiveParams", "'mobile'"));
    }

    @Test
    public void openWinOpensEachRouteOfItsTable() throws Exception {
        page = page();
        // With no user logged in, /info and /zfbbind lead to the mobile login screen; /info also
        // shows the bind-your-phone toast and passes isAllowJump false and isBind true.
        Intent bind = starts("openWin", "'/info'");
        assertEquals("您还未绑定手机号，赶快去设置吧~", ShadowToast.getTextOfLatestToast());
        assertEquals("MyLoginMobileActivity false true", screen(bind) + " " + bind.getBooleanExtra("isAllowJump", true) + " " + bind.getBooleanExtra("isBind", false));
        assertEquals("MyLoginMobileActivity", screen(starts("openWin", "'/zfbbind'")));
        login("13800000003");
        // These are route and expected screen pairs for a logged-in user: both deal-password
        // routes go to the same screen, and /mall/address opens another web page.
        String[] routes = {"/info", "SettingMainActivity", "/zfbbind", "BindingZfbActivity",
                "/invite", "ContainerActivity", "/search", "HomeMainSearchActivity",
                "/wxbind", "BindUnbindWxActivity", "/judgeDealisno", "MySmsTransactionPasswordActivity",
                "/verifyDeal", "MySmsTransactionPasswordActivity", "/profit", "MyProfitV3Activity",
                "/news", "MyMsgActivity", "/judgemobile", "MyLoginMobileActivity", "/mall/address", "AutoWebViewActivity1"};
        for (int i = 0; i < routes.length; i += 2) assertEquals(routes[i], routes[i + 1], screen(starts("openWin", "'" + routes[i] + "'")));
        // That web page gets the h5 address of the route as its url.
        assertEquals(h5("/mall/address"), starts("openWin", "'/mall/address'").getStringExtra("url"));
    }

    @Test
    public void openAndTheOtherScreensThePageStarts() throws Exception {
        page = page();
        // A relative url of type web opens this same screen on the HTTP base plus the path, and it
        // passes isOpenGoodInfo on as a boolean.
        Intent web = starts("open", "{url: '/h5/goods', type: 'web', isOpenGoodInfo: 'true'}");
        assertEquals("AutoWebViewActivity1 " + Url.getInstance().HTTP + "/h5/goods", screen(web) + " " + web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isOpenGoodInfo", false));
        // Any other url, with or without type taobao, opens the titled web screen, and
        // isOpenGoodInfo arrives as false.
        Intent other = starts("open", "{url: 'https://shop.m.jd.com/?shopId=1'}");
        assertEquals("AutoTitleWebViewActivity1", screen(other));
        assertFalse(other.getBooleanExtra("isOpenGoodInfo", true));
        assertEquals("AutoTitleWebViewActivity1", screen(starts("open", "{url: 'https://m.taobao.com', type: 'taobao'}")));
        // An empty url starts nothing and shows a toast saying the address could not be fetched.
        assertNull(starts("open", "{url: ''}").getComponent());
        assertEquals("地址获取失败", ShadowToast.getTextOfLatestToast());

        Intent share = starts("toShare", "{title: '保温杯', id: '1001'}");
        assertEquals("ShareActivityV3_2", screen(share));
        // toShare passes its argument as the obj map, with type 1.
        assertEquals("保温杯 1", ((HashMap) share.getSerializableExtra("obj")).get("title") + " " + share.getIntExtra("type", 0));
        Intent dial = starts("contactService", "{number: '4000000000'}");
        // contactService only opens the dialer with the number, and common with code 1 views its
        // url with ACTION_VIEW.
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());
        Intent view = starts("common", "{code: 1, data: {url: 'https://m.jd.com'}}");
        assertEquals(Intent.ACTION_VIEW + " https://m.jd.com", view.getAction() + " " + view.getData());
        Intent home = starts("goHome", "null");
        // goHome starts the main tab screen with the home route and finishes the page.
        assertEquals("MainTabAcitivity /home", screen(home) + " " + home.getStringExtra("gohome"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void storageClipboardToastAndLoading() throws Exception {
        page = page();
        js("setPrefs", "{key: 'h5_city', value: '杭州'}");
        assertEquals("杭州", js("getPrefs", "{key: 'h5_city'}"));
        js("removePrefs", "{key: 'h5_city'}");
        // A removed key reads back as an empty string.
        assertEquals("", js("getPrefs", "{key: 'h5_city'}"));
        js("clipBoard", "{value: 'YQ1234'}");
        assertEquals("YQ1234", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        js("toast", "{msg: '已领取'}");
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        // Loading type 1 shows a LoadingDialog once the main looper runs, and common with code 2
        // and type '0' hides it again.
        js("loading", "{type: 1}");
        ShadowLooper.idleMainLooper();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        js("common", "{code: 2, data: {type: '0'}}");
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        js("closeWin", "null");
        assertTrue(page.isFinishing());
    }

    @Test
    public void asyncCallsAnswerThroughThePageCallback() throws Exception {
        page = page();
        // This opens a password dialog titled with name; confirming sends the typed password back
        // through the page callback and closes the dialog.
        js("openEntryPasssord", "{name: '兑换会员', price: '9.90'}");
        Dialog pwd = ShadowDialog.getLatestDialog();
        assertEquals("兑换会员", ((TextView) pwd.findViewById(R.id.dialog_title)).getText().toString());
        ((EditText) pwd.findViewById(R.id.pwd_input)).setText("654321");
        pwd.findViewById(R.id.dialog_confirm).performClick();
        assertEquals("654321", answer(page.webView));
        assertFalse(pwd.isShowing());

        // The HH:mm format hides the year picker, so only the hour and minute are picked.
        js("timeSelector", "'HH:mm'");
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, picker.findViewById(R.id.picker_year).getVisibility());
        // the range ends now: the hours end at this hour
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), ((NumberPicker) picker.findViewById(R.id.picker_hour)).getMaxValue());
        ((NumberPicker) picker.findViewById(R.id.picker_hour)).setValue(0);
        ((NumberPicker) picker.findViewById(R.id.picker_minute)).setValue(0);
        picker.findViewById(R.id.dialog_confirm).performClick();
        // Hour 0 and minute 0 are each written with two digits.
        assertEquals("00:00", answer(page.webView));

        js("common", "{code: 4, data: {}}");
        picker = ShadowDialog.getLatestDialog();
        // Code 4 opens a year-month picker with the day hidden, and the answer fills the day as
        // 01.
        assertEquals(View.GONE, picker.findViewById(R.id.picker_day).getVisibility());
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(2010);
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(3);
        picker.findViewById(R.id.dialog_confirm).performClick();
        assertEquals("2010-03-01", answer(page.webView));

        AppApplication.THEME = new HashMap<>();
        AppApplication.THEME.put("color", "#E8383D");
        js("common", "{code: 3, data: {}}");
        // Code 3 answers the theme map as Gson JSON, so THEME is set before the call.
        assertEquals(new Gson().toJson(AppApplication.THEME), answer(page.webView));
    }
}
