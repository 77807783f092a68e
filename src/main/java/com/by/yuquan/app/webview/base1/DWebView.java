/*
 * Page calls reach Bridge.call on the web view's script thread. Bridge.call runs dispatch on the
 * main thread, which finds the registered object by namespace and calls its matching method by
 * reflection. Async methods get a CompletionHandler, whose complete later runs the page's callback
 * through the Script the view supplies. Objects must be added before the page calls them.
 */
package com.by.yuquan.app.webview.base1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

/**
 * The X5 web view with the JS bridge: addJavascriptObject lets the page call the object's
 * {@code @JavascriptInterface} methods (its superclasses' too). The page's script (the DSBridge
 * protocol) calls {@code _dsbridge.call(method, json)} with json {"data": argument, "_dscbstub":
 * callback name}, and gets back {"code": 0, "data": what a sync method returned}. An async method
 * (Object, CompletionHandler) answers later through the handler: the page's callback gets the value.
 */
public class DWebView extends WebView {
    /**
     * Evaluates callback code in this view; the script's own result is dropped.
     */
    private final Bridge bridge = new Bridge(script -> evaluateJavascript(script, null));

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(bridge, "_dsbridge");
    }

    /** Exposes object's bridge methods as "name", or "namespace.name" when namespace is given. */
    public void addJavascriptObject(Object object, String namespace) {
        bridge.add(object, namespace);
    }

    /** The bridge of DWebView and DWebView1: the objects the page may call, and the call its script makes. */
    public static class Bridge {
        public interface Script {
            void run(String script);
        }

        private final Map<String, Object> objects = new HashMap<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Script page;

        public Bridge(Script page) {
            this.page = page;
        }

        public void add(Object object, String namespace) {
            // A null namespace becomes "", the key dispatch uses for a name without a dot. A
            // second object under the same namespace replaces the first.
            objects.put(namespace == null ? "" : namespace, object);
        }

        /**
         * Calls the bridge method on the main thread (the methods open dialogs and screens): a JS
         * object arrives as a JSONObject, a string as a String.
         */
        @JavascriptInterface
        public String call(final String method, final String json) {
            // A call already on the main thread runs directly, because posting it and then waiting
            // on task.get would block the very looper that has to run it.
            if (Looper.myLooper() == Looper.getMainLooper()) return dispatch(method, json);
            FutureTask<String> task = new FutureTask<>(() -> dispatch(method, json));
            main.post(task);
            try {
                return task.get();
            } catch (Exception e) {
                return failure(method, e);
            }
        }

        private String dispatch(String method, String json) {
            try {
                // Splits at the last dot: "user.getInfo" looks up object "user" and method
                // "getInfo"; "getInfo" gives dot -1, object "" and the whole name.
                int dot = method.lastIndexOf('.');
                Object object = objects.get(dot < 0 ? "" : method.substring(0, dot));
                JSONObject args = new JSONObject(json == null ? "{}" : json);
                Object arg = args.isNull("data") ? null : args.get("data");
                final String callback = args.optString("_dscbstub", null);
                for (Method m : object == null ? new Method[0] : object.getClass().getMethods()) {
                    if (!m.getName().equals(method.substring(dot + 1)) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
                    m.setAccessible(true);
                    JSONObject answer = new JSONObject().put("code", 0);
                    // Two parameters mark an async method: the answer goes back at once with code
                    // 0 and no data, and the value follows through the handler.
                    if (m.getParameterTypes().length == 2) {
                        m.invoke(object, arg, (CompletionHandler<Object>) value -> complete(callback, value));
                        return answer.toString();
                    }
                    // org.json's put removes "data" for a null value, so a void method answers
                    // {"code":0}.
                    return answer.put("data", m.invoke(object, arg)).toString();
                }
                return failure(method, new NoSuchMethodException(method));
            } catch (Exception e) {
                return failure(method, e);
            }
        }

        private void complete(String callback, Object value) {
            if (callback == null) return;
            try {
                // With callback "cb1" and value "ok", the script is
                // cb1({"code":0,"data":"ok"}.data);delete window.cb1. JSONObject writes the value
                // as a script literal, and deleting the callback means it runs only once.
                final String script = callback + "(" + new JSONObject().put("code", 0).put("data", value) + ".data);delete window." + callback;
                // Page code must run on the main thread, so the script is posted there when
                // complete is called from another thread.
                if (Looper.myLooper() == Looper.getMainLooper()) page.run(script); else main.post(() -> page.run(script));
            } catch (Exception e) {
                failure(callback, e);
            }
        }

        private static String failure(String method, Exception e) {
            android.util.Log.e("DWebView", "bridge call " + method + " failed", e);
            return "{\"code\":-1}";
        }
    }
}
