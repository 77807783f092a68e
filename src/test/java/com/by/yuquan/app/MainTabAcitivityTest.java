/*
 * Checks the main tab screen. The tab bar is built from the footer section of the backend's
 * app_config, and tab clicks and a gohome intent switch the visible fragment. The ActivityManager
 * router sends native routes to ContainerActivity and other paths to a web activity. The me tab's
 * menu fills in once the tab is shown again after MYSELFTCONFIG is set. The AppApplication statics
 * are assigned before buildActivity runs, so the activity already has them when it sets up.
 */
package com.by.yuquan.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.base.ContainerActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.JsonUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabAcitivityTest extends AppTest {

    /**
     * Returns the first visible fragment in the support fragment manager, or null if none is
     * visible. The first one found wins, so the tests rely on only one tab fragment being visible
     * at a time when they compare its class name.
     */
    private static Fragment shown(MainTabAcitivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    @Test
    public void tabsComeFromTheFooterAndGohomeReturnsToTheFirst() {
        // Entry "1" of app_config holds the footer. It is turned back into JSON by Gson and parsed
        // by JsonUtils to give the HashMap type that FOOTERDATA is declared as.
        Map<?, ?> page = (Map<?, ?>) ((Map<?, ?>) backend.config("app_config")).get("1");
        AppApplication.FOOTERDATA = (HashMap) JsonUtils.stringToJsonObject(new Gson().toJson(page.get("footer")));
        // setup() runs create, start and resume, so the tab bar and the first fragment exist
        // before the asserts run.
        ActivityController<MainTabAcitivity> controller = Robolectric.buildActivity(MainTabAcitivity.class).setup();
        MainTabAcitivity tabs = controller.get();
        LinearLayout bar = tabs.findViewById(R.id.tab_bar);
        // Four footer entries give four tab children; index 0 is the first tab and index 3 the
        // last.
        assertEquals(4, bar.getChildCount());
        assertEquals("首页", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) bar.getChildAt(3)).getText().toString());
        // The first tab's fragment is already shown after setup, with no click.
        assertEquals("com.by.yuquan.app.webview.WebTabFragment", shown(tabs).getClass().getName());

        bar.getChildAt(1).performClick();
        assertEquals("com.by.yuquan.app.classify.ClassifyFragment", shown(tabs).getClass().getName());
        // newIntent delivers a second intent to the running activity. The gohome extra brings it
        // back to the first tab from the second.
        controller.newIntent(new Intent().putExtra("gohome", "/home"));
        assertEquals("com.by.yuquan.app.webview.WebTabFragment", shown(tabs).getClass().getName());
    }

    @Test
    public void routerOpensNativeRoutesAndH5Pages() {
        // Only create() is run, because the host serves as the Context for the router. Its started
        // intents are read from its shadow.
        MainTabAcitivity host = Robolectric.buildActivity(MainTabAcitivity.class).create().get();
        Linked invite = new Linked();
        invite.setUrl("/invite");
        // /invite is a native route, so the router starts ContainerActivity and names the fragment
        // class in the FRAGMENT extra.
        ActivityManager.getInstance().startActivity(host, invite);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.by.yuquan.app.myselft.invitation.InvitationFragment", intent.getStringExtra(ContainerActivity.FRAGMENT));
        // Building ContainerActivity from that same intent checks that the named fragment really
        // hosts, and that the title bar's back button finishes the activity.
        ContainerActivity routed = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        routed.findViewById(R.id.titleBar_back).performClick();
        assertTrue(routed.isFinishing());

        Linked address = new Linked();
        address.setUrl("/mall/address");
        ActivityManager.getInstance().startActivity(host, address);
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals("com.by.yuquan.app.webview.AutoWebViewActivity1", intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + backend.port() + "/h5/mall/address", intent.getStringExtra("url"));
        assertNull(intent.getStringExtra(ContainerActivity.FRAGMENT));
    }

    @Test
    public void theMeMenuShowsOnceTheSplashHasItsConfig() {
        Map<?, ?> config = (Map<?, ?>) backend.config("app_config");
        AppApplication.FOOTERDATA = (HashMap) JsonUtils.stringToJsonObject(new Gson().toJson(((Map<?, ?>) config.get("1")).get("footer")));
        // With MYSELFTCONFIG null, the me tab is built with an empty grounp layout, as the next
        // assert shows.
        AppApplication.MYSELFTCONFIG = null;
        MainTabAcitivity tabs = Robolectric.buildActivity(MainTabAcitivity.class).setup().get();
        LinearLayout bar = tabs.findViewById(R.id.tab_bar);
        bar.getChildAt(3).performClick();
        LinearLayout menu = tabs.findViewById(R.id.grounp);
        assertEquals(0, menu.getChildCount());
        // on a first launch the splash applies the me-menu config after the tab was built
        AppApplication.MYSELFTCONFIG = new Gson().fromJson(new Gson().toJson(((Map<?, ?>) config.get("2")).get("content")), ArrayList.class);
        // Leaving the me tab and selecting it again refills the grounp layout with one child per
        // config entry. The menu reference found earlier is reused, so the new children must land
        // in that same layout.
        bar.getChildAt(0).performClick();
        bar.getChildAt(3).performClick();
        assertEquals(AppApplication.MYSELFTCONFIG.size(), menu.getChildCount());
    }
}
