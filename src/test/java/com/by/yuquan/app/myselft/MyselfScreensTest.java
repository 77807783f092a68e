/*
 * Opens the about, customer service, invite, exchange, dividend and message screens against the
 * test backend, each either as a fragment hosted through MeTest.host or as an activity built by
 * open. Tests follow one path: wait for the backend-loaded text, click through MeTest.click, then
 * read the dialog, toast, clipboard or started intent that follows. Captured intents are fed back
 * into open, so the next screen gets the extras set by the one before. Backend config and login
 * come before the screen is built, because the screens load on creation.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.exchange.ExchangeMainActivity;
import com.by.yuquan.app.myselft.exchange.ExchangeRecordActivity;
import com.by.yuquan.app.myselft.invitation.InvitationFragment;
import com.by.yuquan.app.myselft.jiaquan.JiaquanFenhongActivity;
import com.by.yuquan.app.myselft.jiaquan.JiaquanGuizeActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, customer service, invite, exchange, dividend and messages. */
public class MyselfScreensTest extends MeTest {

    /**
     * A null intent means a plain explicit intent for the screen; a captured intent keeps the
     * extras its caller set.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? new Intent(AppApplication.context, screen) : intent).setup().get();
    }

    @Test
    public void aboutShowsVersionFindsTheUpdateAndOpensTheAgreements() throws Exception {
        View about = host(AboutFragment.class).getView();
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("1.0.0", text(about, R.id.version));
        // The version check runs after creation, so its label is awaited; no dialog may exist
        // before the version row is clicked.
        waitFor(() -> "发现新版本".equals(text(about, R.id.isupdate_app_txt)));
        assertNull(ShadowDialog.getLatestDialog());
        click(about.findViewById(R.id.rl_version));
        Dialog version = ShadowDialog.getLatestDialog();
        // The version dialog shows the app version and the interface version on two lines.
        assertEquals("App版本：1.0.0\n接口版本：3", text(version.getWindow().getDecorView(), R.id.dialog_content));
        version.findViewById(R.id.dialog_confirm).performClick();
        click(about.findViewById(R.id.updateApp));
        // Waits for a second dialog, distinct from the version dialog, that holds the update
        // notes.
        waitFor(() -> ShadowDialog.getLatestDialog() != version && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content).contains("修复了已知问题"));
        Activity host = (Activity) about.getContext();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // Confirming the update starts an intent whose data url, fetched through served, is the
        // download page.
        assertTrue(served(shadowOf(host).getNextStartedActivity().getDataString()).contains("下载有券"));
        String[] types = {"3", "2", "1"};
        int[] rows = {R.id.jiaoyixieyi, R.id.userxieyi, R.id.yinsizhengce};
        Intent agreement = null;
        // The rows and types pair up by index: jiaoyixieyi gives "3", userxieyi "2" and
        // yinsizhengce "1"; agreement keeps the last intent, the privacy one.
        for (int i = 0; i < rows.length; i++) {
            click(about.findViewById(rows[i]));
            agreement = shadowOf(host).getNextStartedActivity();
            assertEquals(AboutAgreementActivity.class.getName(), agreement.getComponent().getClassName());
            assertEquals(types[i], agreement.getStringExtra("type"));
        }
        AboutAgreementActivity privacy = open(AboutAgreementActivity.class, agreement);
        waitFor(() -> "隐私政策".equals(text(privacy.getWindow().getDecorView(), R.id.tv_title)));
        assertTrue(text(privacy.getWindow().getDecorView(), R.id.agreement_content).startsWith("我们仅收集"));
    }

    @Test
    public void noUpdateSays201AndTheUpdateRowDoesNothing() throws Exception {
        ((Map<String, Object>) backend.config("update")).put("version", "1.0.0");
        View about = host(AboutFragment.class).getView();
        waitFor(() -> "暂无更新".equals(text(about, R.id.isupdate_app_txt)));
        click(about.findViewById(R.id.updateApp));
        // The sleep and the trivial wait give any late dialog or toast a chance to appear before
        // their absence is asserted.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void customerServiceShowsHoursCopiesTheWechatIdAndOpensWechat() throws Exception {
        View service = host(CustomerServiceFragment.class).getView();
        // The WeChat id is loaded, so its text is awaited before clicking.
        waitFor(() -> "youquan_kefu".equals(text(service, R.id.service_weixin)));
        assertEquals("服务时间：周一至周五 9:00-18:00", text(service, R.id.service_time));
        click(service.findViewById(R.id.fuzhi));
        Intent wechat = shadowOf((Activity) service.getContext()).getNextStartedActivity();
        assertEquals("youquan_kefu", clipboard(service));
        assertEquals("com.tencent.mm.ui.LauncherUI", wechat.getComponent().getClassName());
        // The WeChat launcher is started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((wechat.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        click(service.findViewById(R.id.btn_goAdd));
        assertEquals(View.GONE, service.findViewById(R.id.rl_partA).getVisibility());
        // without WeChat installed the copy still works and a toast says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(service.findViewById(R.id.fuzhi));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitePostersAreSavedAndSharedWithTheLink() throws Exception {
        // login returns the user map, whose invite_code the posters and the link must carry.
        String code = String.valueOf(login("13800000001").get("invite_code"));
        View invite = host(InvitationFragment.class).getView();
        ViewPager banner = invite.findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("邀请码：" + code, text(banner.getChildAt(0), R.id.poster_code));
        assertTrue(text(invite, R.id.tishi_content).startsWith("好友通过你的海报"));
        Activity host = (Activity) invite.getContext();

        click(invite.findViewById(R.id.share_url));
        // Sharing starts a chooser; the share intent itself sits in its EXTRA_INTENT.
        Intent shared = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link.endsWith("/h5/register?invite_code=" + code));
        // The text has words before the link, so it is cut at "http" before fetching.
        assertTrue(served(link.substring(link.indexOf("http"))).contains("邀请码：" + code));
        click(invite.findViewById(R.id.share_image));
        shared = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The poster is shared as a content Uri under the app's provider authority.
        assertEquals("com.by.yuquan.app.provider", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        click(invite.findViewById(R.id.down_img));
        assertEquals("海报已保存到相册", ShadowToast.getTextOfLatestToast());
        // Saving writes exactly one file into the public Pictures directory.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void inviteAsksToLogInFirst() throws Exception {
        // No login here, so the invite screen answers with the log-in toast.
        host(InvitationFragment.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangeOpensItsRecords() throws Exception {
        login("13800000002");
        ExchangeMainActivity exchange = open(ExchangeMainActivity.class, null);
        assertEquals("兑换记录", exchange.right_text.getText().toString());
        click(exchange.right_text_layout);
        Intent records = shadowOf(exchange).getNextStartedActivity();
        // The records intent captured from the exchange screen opens the record list.
        ListView list = open(ExchangeRecordActivity.class, records).findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).startsWith("10 元话费券"));
    }

    @Test
    public void dividendOpensItsRules() throws Exception {
        JiaquanFenhongActivity dividend = open(JiaquanFenhongActivity.class, null);
        assertEquals("规则", dividend.right_text.getText().toString());
        click(dividend.right_text_layout);
        // The rules screen is built from the intent the dividend screen started.
        JiaquanGuizeActivity rules = open(JiaquanGuizeActivity.class, shadowOf(dividend).getNextStartedActivity());
        waitFor(() -> "加权分红规则".equals(text(rules.getWindow().getDecorView(), R.id.tv_title)));
        assertTrue(text(rules.getWindow().getDecorView(), R.id.agreement_content).startsWith("每月按团队"));
    }

    @Test
    public void messagesListTheNoticesAndTheUsersOrders() throws Exception {
        // The message list shows the notices together with this user's orders: four items, the
        // last an order.
        login("13800000003");
        ListView list = open(MyMsgActivity.class, null).findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(String.valueOf(list.getAdapter().getItem(3)).contains("抽纸 24 包"));
    }
}
