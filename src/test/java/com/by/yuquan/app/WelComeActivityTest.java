package com.by.yuquan.app;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelComeActivityTest extends AppTest {

    private WelComeActivity launch() throws InterruptedException {
        ActivityController<WelComeActivity> controller = Robolectric.buildActivity(WelComeActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return controller.get();
    }

    @Test
    public void firstRunShowsAgreementThenGuideThenTabs() throws Exception {
        WelComeActivity splash = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("欢迎使用有券"));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(true, SharedPreferencesUtils.get(splash, "frist", false));

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.guide_start).performClick();
        assertEquals(MainTabAcitivity.class.getName(), shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineClosesAndLaterRunGoesStraightToTabs() throws Exception {
        WelComeActivity splash = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("0", SharedPreferencesUtils.get(splash, "isAgree", "2"));

        SharedPreferencesUtils.put(splash, "frist", true);
        WelComeActivity again = launch();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainTabAcitivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(AppApplication.FOOTERDATA);
    }
}
