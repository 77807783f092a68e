/*
 * Checks the settings screen and what it leads to: the name editors, avatar capture and pick,
 * cache clearing, update check, address page, privacy, logout and the server-address screen. Each
 * test logs in a fresh mobile. Each then checks the backend user map that login returns, the
 * stored preferences and the views. Robolectric does not run screens started for a result. So the
 * test builds each editor itself, waits for it to finish, and hands its result code and intent
 * back through receiveResult on the recorded request. Tests change shared state such as the stored
 * user, the debug flag and the server address.
 */
package com.by.yuquan.app.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.myselft.setting.ChangeNickNameActivity;
import com.by.yuquan.app.myselft.setting.ChangeRealNameActivity;
import com.by.yuquan.app.myselft.setting.MyAccountnumberSafeActivity;
import com.by.yuquan.app.myselft.setting.MySettingMainActivity;
import com.by.yuquan.app.myselft.setting.PrivacySettingsActivity;
import com.by.yuquan.app.myselft.setting.SettingIpActivity;
import com.by.yuquan.app.myselft.setting.WeixNumberActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MySettingMainActivity (route "/setting") and the screens it opens. */
public class SettingsTest extends AccountTest {

    @Test
    public void nicknameWeChatNumberAndRealNameAreSavedAndShown() throws Exception {
        HashMap<String, Object> user = login("13800000011");
        MySettingMainActivity settings = open(MySettingMainActivity.class);
        assertEquals("设置", text(settings, R.id.tv_title));
        assertEquals("用户0011", text(settings, R.id.tv_nickname));
        assertEquals("未填写", text(settings, R.id.tv_weixin_number));
        assertEquals("1.0.0", text(settings, R.id.tv_version_value));

        // The request recorded here is answered later with the editor's own result; that is what
        // updates the settings row.
        click(settings, R.id.rl_nickname);
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        ChangeNickNameActivity nickname = open(ChangeNickNameActivity.class);
        assertEquals("用户0011", text(nickname, R.id.userNickName));
        type(nickname, R.id.userNickName, "小明");
        click(nickname, R.id.submit);
        waitFor(nickname::isFinishing);
        assertEquals("小明", user.get("nickname"));
        shadowOf(settings).receiveResult(asked.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("小明", text(settings, R.id.tv_nickname));

        click(settings, R.id.rl_weixin);
        asked = shadowOf(settings).getNextStartedActivityForResult();
        WeixNumberActivity wx = open(WeixNumberActivity.class);
        // An empty WeChat number is refused with a toast.
        click(wx, R.id.submit);
        waitForToast("微信号不能为空");
        type(wx, R.id.weixNumber, "wx_xiaoming");
        click(wx, R.id.submit);
        waitFor(wx::isFinishing);
        assertEquals("wx_xiaoming", user.get("wx_number"));
        shadowOf(settings).receiveResult(asked.intent, shadowOf(wx).getResultCode(), shadowOf(wx).getResultIntent());
        assertEquals("wx_xiaoming", text(settings, R.id.tv_weixin_number));

        click(settings, R.id.rl_realname);
        asked = shadowOf(settings).getNextStartedActivityForResult();
        // The real-name editor is requested with code 3, and receiveResult pairs the result with
        // this request.
        assertEquals(3, asked.requestCode);
        ChangeRealNameActivity realname = open(ChangeRealNameActivity.class);
        click(realname, R.id.submit);
        waitForToast("真实姓名不能为空");
        type(realname, R.id.realname_edit, "王小明");
        click(realname, R.id.submit);
        waitFor(realname::isFinishing);
        assertEquals("王小明", user.get("realname"));
        shadowOf(settings).receiveResult(asked.intent, shadowOf(realname).getResultCode(), shadowOf(realname).getResultIntent());
        assertEquals("王小明", text(settings, R.id.tv_realname));
    }

    @Test
    public void avatarFromCameraOrGalleryIsUploadedAndShown() throws Exception {
        HashMap<String, Object> user = login("13800000012");
        // External storage is mounted in a temporary folder and both permissions are granted up
        // front.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Path sd = Files.createTempDirectory("sd");
        ShadowEnvironment.setExternalStorageDirectory(sd);
        ShadowEnvironment.setExternalStoragePublicDirectory(sd);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        MySettingMainActivity settings = open(MySettingMainActivity.class);
        ((View) settings.findViewById(R.id.iv_user_logo).getParent()).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The test writes a 640 x 480 JPEG at quality 90 as the camera's photo.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg");
        photo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the camera wrote the photo behind the FileProvider address it was given
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Reads of the output address come from that file; the supplier cannot throw a checked
        // IOException, so it wraps it.
        shadowOf(settings.getContentResolver()).registerInputStreamSupplier(output, () -> {
            try {
                return new FileInputStream(photo);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitForToast("头像保存成功");
        // The upload leaves an address under the backend's files location on the server's user.
        String avatar = String.valueOf(user.get("avatar"));
        assertTrue(avatar.startsWith(backend.files()));
        // settings store the user when they show again, and show the avatar when opened after that
        open(MySettingMainActivity.class);
        waitFor(() -> String.valueOf(SharedPreferencesUtils.get(AppApplication.context, "USERINFO", "")).contains(avatar));
        assertTrue(loaded(open(MySettingMainActivity.class).findViewById(R.id.iv_user_logo)));

        // a picked picture whose provider gives no file path is read through its address
        user.remove("avatar");
        ((View) settings.findViewById(R.id.iv_user_logo).getParent()).performClick();
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // A media content address with no file behind it; its bytes are the camera photo's.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        shadowOf(settings.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg));
        // The latest toast already reads as success from the camera upload, so the test waits for
        // the toast count to grow.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("头像保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(user.get("avatar")).startsWith(backend.files()));
    }

    @Test
    public void screensOpenAndSaveWithNoReadableStoredUser() throws Exception {
        HashMap<String, Object> user = login("13800000016");
        // A lone brace cannot be parsed as the stored user, yet both editors must still open and
        // save.
        SharedPreferencesUtils.put(AppApplication.context, "USERINFO", "{");
        ChangeNickNameActivity nickname = open(ChangeNickNameActivity.class);
        type(nickname, R.id.userNickName, "小红");
        click(nickname, R.id.submit);
        waitFor(nickname::isFinishing);
        assertEquals("小红", user.get("nickname"));
        SharedPreferencesUtils.put(AppApplication.context, "USERINFO", "{");
        WeixNumberActivity wx = open(WeixNumberActivity.class);
        type(wx, R.id.weixNumber, "wx_xiaohong");
        click(wx, R.id.submit);
        waitFor(wx::isFinishing);
        // The number comes back in the result extra, and USERINFO is rewritten with it in place of
        // the broken value.
        assertEquals("wx_xiaohong", shadowOf(wx).getResultIntent().getStringExtra("wx_number"));
        assertTrue(setting("USERINFO").contains("wx_xiaohong"));
        // nothing stored yet
        SharedPreferencesUtils.remove(AppApplication.context, "USERINFO");
        assertEquals("", text(open(ChangeNickNameActivity.class), R.id.userNickName));
        assertEquals("", text(open(WeixNumberActivity.class), R.id.weixNumber));
        assertEquals("未填写", text(open(MySettingMainActivity.class), R.id.tv_weixin_number));
    }

    @Test
    public void cacheUpdateAddressPrivacyAndLogout() throws Exception {
        login("13800000013");
        // A 4096-byte file makes the cache size non-zero.
        try (OutputStream out = new FileOutputStream(new File(AppApplication.context.getCacheDir(), "cached.bin"))) {
            out.write(new byte[4096]);
        }
        MySettingMainActivity settings = open(MySettingMainActivity.class);
        assertFalse("0B".equals(text(settings, R.id.tv_cache_value)));
        click(settings, R.id.tv_clear);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals("0B", text(settings, R.id.tv_cache_value));

        click(settings, R.id.rl_version);
        // The update dialog's views can arrive after it shows, so the wait checks both.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        assertEquals("发现新版本1.1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        click(settings, R.id.rl_address);
        Intent address = shadowOf(settings).getNextStartedActivity();
        // The address row opens a web screen at the address page under BASE_HTML_URL, and the page
        // served there holds the address title.
        assertEquals(Url.getInstance().BASE_HTML_URL + "/mall/address", address.getStringExtra("url"));
        assertTrue(served(address.getStringExtra("url")).contains("收货地址"));
        click(settings, R.id.rl_privacy);
        assertEquals(PrivacySettingsActivity.class.getName(), started(settings));
        click(settings, R.id.rl_accountnumber);
        assertEquals(MyAccountnumberSafeActivity.class.getName(), started(settings));
        click(settings, R.id.rl_notice);
        waitForToast("模块构建中，敬请期待！");

        // Logout deletes every listed preference key rather than blanking it, then closes the
        // screen.
        click(settings, R.id.exit_login);
        waitForToast("退出成功");
        assertTrue(settings.isFinishing());
        for (String key : new String[]{"TOKEN", "USERINFO", "USERID", "MOBILE", "REFERRER", "PAY_PASSWORD", "INVITE_CODE", "LV", "LV_LOGO"}) {
            assertFalse(key, AppApplication.context.getSharedPreferences(SharedPreferencesUtils.FILE_NAME, 0).contains(key));
        }
    }

    @Test
    public void privacyNeedsABoundMobile() throws Exception {
        // The server user gets an empty mobile and the stored user is an empty object, so no bound
        // mobile is known.
        login("13800000014").put("mobile", "");
        SharedPreferencesUtils.put(AppApplication.context, "USERINFO", "{}");
        MySettingMainActivity settings = open(MySettingMainActivity.class);
        click(settings, R.id.rl_privacy);
        Intent bind = shadowOf(settings).getNextStartedActivity();
        assertEquals(MyLoginMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isBind", false));
        // isAllowJump is read with a true default, so this passes only if false is sent
        // explicitly.
        assertFalse(bind.getBooleanExtra("isAllowJump", true));
    }

    @Test
    public void serverAddressIsChosenInDebugOnly() throws Exception {
        login("13800000015");
        // Row visibility is fixed when the screen is created, so the flag is set before open and
        // reset right after.
        AppApplication.ISDUG = false;
        assertEquals(View.GONE, open(MySettingMainActivity.class).findViewById(R.id.rl_setting_ip).getVisibility());
        AppApplication.ISDUG = true;
        MySettingMainActivity settings = open(MySettingMainActivity.class);
        AppApplication.ISDUG = false;
        click(settings, R.id.rl_setting_ip);
        assertEquals(SettingIpActivity.class.getName(), started(settings));

        // the test's backend is a custom address; the test server replaces it
        SettingIpActivity ip = open(SettingIpActivity.class);
        assertTrue(((CheckBox) ip.findViewById(R.id.zidingyi)).isChecked());
        assertEquals(View.VISIBLE, ip.findViewById(R.id.zidingyi_layout).getVisibility());
        // Picking the test server unchecks the custom box and hides its fields.
        click(ip, R.id.ceshi);
        assertFalse(((CheckBox) ip.findViewById(R.id.zidingyi)).isChecked());
        assertEquals(View.GONE, ip.findViewById(R.id.zidingyi_layout).getVisibility());
        click(ip, R.id.submit);
        String test = ip.getString(R.string.account_test_service_url);
        // The chosen base gets /api/ for requests and /h5 for pages.
        assertEquals(test + "/api/", Url.getInstance().BASEURL);
        assertEquals(test + "/h5", Url.getInstance().BASE_HTML_URL);

        ip = open(SettingIpActivity.class);
        assertTrue(((CheckBox) ip.findViewById(R.id.ceshi)).isChecked());
        click(ip, R.id.zidingyi);
        type(ip, R.id.serviceUrl, "");
        click(ip, R.id.submit);
        waitForToast("请选择或填写服务器地址");
        // A custom address gets /api/ appended, while the page address is used exactly as typed.
        type(ip, R.id.serviceUrl, "http://localhost:9000");
        type(ip, R.id.h5Url, "http://localhost:9000/pages");
        click(ip, R.id.submit);
        assertEquals("http://localhost:9000/api/", Url.getInstance().BASEURL);
        assertEquals("http://localhost:9000/pages", Url.getInstance().BASE_HTML_URL);

        ip = open(SettingIpActivity.class);
        click(ip, R.id.zhengshi);
        click(ip, R.id.submit);
        // The production choice sets HTTP to the default_service_url string.
        assertEquals(ip.getString(R.string.default_service_url), Url.getInstance().HTTP);
    }
}
