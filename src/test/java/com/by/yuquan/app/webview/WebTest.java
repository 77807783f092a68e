/*
 * Gives the web page tests their shared helpers. open() builds a page activity through setup with
 * a url extra. system() and page() reach the system WebView and its Robolectric shadow, which
 * holds the clients, loaded addresses, history and JavaScript interfaces. call() and answer() talk
 * to the page's _dsbridge interface as its script would, and started() and later() cover started
 * activities and the ClickUtils guard.
 */
package com.by.yuquan.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppTest;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.Url;


import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/** Web pages under test: open one, reach its system web view, and call its bridge as the page's script does. */
public abstract class WebTest extends AppTest {


    protected static String h5(String page) {
        // The page is appended to the app's BASE_HTML_URL, so h5("/goods") is that base followed
        // by /goods.
        return Url.getInstance().BASE_HTML_URL + page;
    }

    protected static <T extends Activity> T open(Class<T> page, String url) {
        return Robolectric.buildActivity(page, new Intent(AppApplication.context, page).putExtra("url", url)).setup().get();
    }

    /** The system web view of a web view: DWebView1 is one, DWebView holds one. */
    protected static WebView system(View webView) {
        // A container is taken to hold the WebView as its first child.
        return webView instanceof WebView ? (WebView) webView : (WebView) ((ViewGroup) webView).getChildAt(0);
    }

    protected static ShadowWebView page(View webView) {
        return shadowOf(system(webView));
    }

    /** The bridge call the page's script makes: data is JSON (a string in quotes); returns the answer's data. */
    protected static Object call(View webView, String method, String data) throws Exception {
        DWebView.Bridge bridge = (DWebView.Bridge) page(webView).getJavascriptInterface("_dsbridge");
        // Data 'deviceType' gives the argument {data:'deviceType',_dscbstub:'cb'}. The returned
        // JSON's data field is the result, or null when absent.
        return new JSONObject(bridge.call(method, "{data:" + data + ",_dscbstub:'cb'}")).opt("data");
    }

    /** What the page's callback cb got from an async call. */
    protected static Object answer(View webView) throws Exception {
        String script = page(webView).getLastEvaluatedJavascript();
        // The first 3 characters are skipped and the JSON runs up to .data);, so a script
        // cb({...}.data); yields the object's data field. The callback name cb comes from call().
        return new JSONObject(script.substring(3, script.indexOf(".data);"))).opt("data");
    }

    /** Lets the next guarded click (ClickUtils) go ahead. */
    protected static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    protected static Intent started(Activity from) throws InterruptedException {
        // Peeking waits without consuming; get then consumes, so repeated calls return successive
        // started activities.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String good(Intent intent) {
        // String.valueOf gives "null" when the goods map has no id.
        return String.valueOf(((HashMap) intent.getSerializableExtra("good")).get("id"));
    }
}
