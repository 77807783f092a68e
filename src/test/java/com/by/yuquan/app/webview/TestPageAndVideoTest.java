/*
 * Follows two hand-offs between activities: the test page's submit starts TestWebViewActiuvity1
 * with the typed address, and a page's openVideo bridge call starts MediaPlayerActivity.
 * Robolectric records a started activity but does not run it, so each test builds the next
 * activity from the captured intent.
 */
package com.by.yuquan.app.webview;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.google.TestWebViewActiuvity;
import com.by.yuquan.app.webview.google.TestWebViewActiuvity1;
import com.bycc.player.MediaPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TestPageAndVideoTest extends WebTest {

    /** The test page opens the address typed into it in a web page with the bridge. */
    @Test
    public void testPageOpensTheTypedAddress() throws Exception {
        TestWebViewActiuvity test = Robolectric.buildActivity(TestWebViewActiuvity.class).setup().get();
        ((EditText) test.findViewById(R.id.weburl)).setText(h5("/goods"));
        test.findViewById(R.id.submit).performClick();
        Intent intent = started(test);
        assertEquals(TestWebViewActiuvity1.class.getName(), intent.getComponent().getClassName());
        TestWebViewActiuvity1 page = Robolectric.buildActivity(TestWebViewActiuvity1.class, intent).setup().get();
        assertEquals(h5("/goods"), page(page.webView).getLastLoadedUrl());
        // The bridge's receiveParams answers deviceType with android.
        assertEquals("android", call(page.webView, "receiveParams", "'deviceType'"));
    }

    /** A page's video opens in the player, which plays its url. */
    @Test
    public void pageVideoPlaysInThePlayer() throws Exception {
        AutoWebViewActivity1 page = open(AutoWebViewActivity1.class, h5("/home"));
        // openVideo goes through the ClickUtils guard, so the clock is moved on first.
        later();
        call(page.webView, "openVideo", "{title: '保温杯实拍', url: 'https://v.example/1001.mp4'}");
        Intent intent = started(page);
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        // The VideoView is found by position, as the second child of the player's root view, so a
        // layout change breaks this lookup.
        VideoView video = (VideoView) ((ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("https://v.example/1001.mp4", shadowOf(video).getVideoURIString());
        // START shows the player called start on the view after setting its address.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
