/*
 * Follows the splash screen's branches: the first-run agreement and guide, a declined agreement
 * followed by a later start, no network, a stopped backend, the imgConfig image downloads recorded
 * in DownImageTable, and a retried channel request when home config is cached. launch builds and
 * resumes the splash and then runs two seconds of the main looper. started returns the class of
 * the activity the given activity launched. The preference keys frist and isAgree decide which
 * branch a launch takes.
 */
package com.by.yuquan.app;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.by.yuquan.backend.Backend;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.greendao.entity.DbManager;
import com.by.yuquan.base.greendao.entity.DownImageTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelComeActivityTest extends AppTest {

    private WelComeActivity launch() {
        WelComeActivity splash = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // Two seconds of simulated time let the splash's delayed, posted work run before the
        // caller looks for a dialog or a started activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return splash;
    }

    private static String started(android.app.Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place, so the wait does not consume it.
        // getNextStartedActivity then removes it, and a later call would see the next intent or
        // null.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsAgreementThenGuideThenTabs() throws Exception {
        WelComeActivity splash = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("欢迎使用有券"));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // Confirming the agreement starts GuideActivity and finishes the splash.
        assertEquals(GuideActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // The guide is built on its own, not from the splash's intent, and its start button must
        // lead to the tabs.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(MainTabAcitivity.class.getName(), started(guide));
    }

    @Test
    public void declineClosesAndLaterRunGoesStraightToTabs() throws Exception {
        WelComeActivity splash = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Declining stores isAgree as the string "0". The default "2" passed here would come back
        // if nothing had been stored.
        assertEquals("0", SharedPreferencesUtils.get(splash, "isAgree", "2"));

        // With frist set to true, the next launch skips the dialog and the guide and starts
        // MainTabAcitivity directly.
        SharedPreferencesUtils.put(splash, "frist", true);
        assertEquals(MainTabAcitivity.class.getName(), started(launch()));
    }

    @Test
    public void noNetworkOpensNoNetScreenAndRetryGoesBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash see no connection, so it opens NoNetActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelComeActivity splash = launch();
        assertEquals(NoNetActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        NoNetActivity noNet = Robolectric.buildActivity(NoNetActivity.class).setup().get();
        noNet.findViewById(R.id.retry).performClick();
        // Retry while still offline keeps the screen open. Once a connected Wi-Fi NetworkInfo is
        // set, retry starts WelComeActivity again.
        assertFalse(noNet.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        noNet.findViewById(R.id.retry).performClick();
        assertEquals(WelComeActivity.class.getName(), started(noNet));
    }

    @Test
    public void tenFailuresShowNetworkDialogThatOpensSettings() throws Exception {
        // With the backend stopped, every request fails, and the splash ends on the network dialog
        // whose confirm opens the wireless settings action.
        backend.stop();
        WelComeActivity splash = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("网络连接失败，去设置网络吧~", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void imgConfigImagesAreSavedOnceAndRecorded() throws Exception {
        SharedPreferencesUtils.put(AppApplication.context, "frist", true);
        launch();
        // Images are saved under uquan/config on external storage, with the package name prefixed
        // to the key and extension; for example, default_img becomes
        // com.by.yuquan.appdefault_img.png.
        File config = new File(Environment.getExternalStorageDirectory(), "uquan/config");
        File defaultImg = new File(config, "com.by.yuquan.appdefault_img.png");
        waitFor(() -> new File(config, "com.by.yuquan.apploading_gif.gif").exists() && defaultImg.exists());
        // The table must reach five rows, and one of them must tie the url img/default.png to the
        // default_img.png file.
        waitFor(() -> DbManager.getInstance(AppApplication.context).getDaoSession().getDownImageTableDao().count() == 5);
        List<DownImageTable> rows = DbManager.getInstance(AppApplication.context).getDaoSession().getDownImageTableDao().loadAll();
        assertTrue(rows.stream().anyMatch(r -> "img/default.png".equals(r.getUrl()) && r.getFileName().endsWith("default_img.png")));

        // A later start finds the record and the file, so it downloads nothing again.
        Files.write(defaultImg.toPath(), "kept".getBytes());
        launch();
        // The real sleep gives background threads time to finish, and idleMainLooper runs what
        // they posted, before the file is read back.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals("kept", new String(Files.readAllBytes(defaultImg.toPath())));
    }

    @Test
    public void channelFailureWithCachedHomeConfigIsRetried() throws Exception {
        SharedPreferencesUtils.put(AppApplication.context, "frist", true);
        // Home content, its child content and FOOTERDATA are already in preferences, so this
        // launch needs only the channel list to reach the tabs.
        SharedPreferencesUtils.put(AppApplication.context, "HOMEN_CONTENT", "[{\"name\":\"edit-header-category\"}]");
        SharedPreferencesUtils.put(AppApplication.context, "HOMEN_CHILD_CONTENT", "[{\"name\":\"goods-list\"}]");
        SharedPreferencesUtils.put(AppApplication.context, "FOOTERDATA", "{\"list\":[]}");
        AtomicInteger calls = new AtomicInteger();
        // The first goods/channels call is refused with a 500 and later calls get the channels
        // config. calls counts every request, so a count of 2 means exactly one retry after the
        // failure.
        backend.on("goods/channels", call -> {
            if (calls.incrementAndGet() == 1) throw new Backend.Refusal(500, "busy");
            return backend.config("channels");
        });
        assertEquals(MainTabAcitivity.class.getName(), started(launch()));
        assertEquals(2, calls.get());
    }
}
