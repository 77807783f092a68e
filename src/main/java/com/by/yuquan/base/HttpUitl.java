/*
 * Checks connectivity and sends form-encoded POSTs to the API base on a four-thread pool. Each
 * call reads the token and the base address when it is made, builds the body from alternating
 * names and values, and turns the JSON answer into a map through JsonUtils. The listener runs on a
 * pool thread, so UI work needs a hand-off to the main thread such as OnLoadLifefulListener.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.by.yuquan.base.liftful.OnLoadListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The network: whether there is one, and one form POST to the server per call, off the main thread. */
public class HttpUitl {
    /**
     * At most four requests run at once, and further calls wait in the pool's queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Posts the name/value pairs to BASEURL + path with the user's token, and hands the answer's
     * body to the listener: success when its "code" is 0, fail with the body (or a "msg") otherwise.
     */
    public static void post(final Context context, final String path, final OnLoadListener<HashMap> listener, final Object... params) {
        // The task keeps only the application context. Token and address are read here on the
        // caller's thread, so a setting changed afterwards affects only later calls.
        final Context app = context.getApplicationContext();
        final String token = String.valueOf(SharedPreferencesUtils.get(app, "TOKEN", ""));
        final String address = Url.getInstance().BASEURL + path;
        POOL.execute(() -> {
            HashMap body;
            try {
                StringBuilder form = new StringBuilder();
                // Reads params as name, value pairs and drops a trailing name that has no value,
                // so ("a", 1, "b") sends only a=1.
                for (int i = 0; i + 1 < params.length; i += 2) {
                    if (form.length() > 0) form.append('&');
                    // A null value is sent as an empty string, so ("a", null) sends a=.
                    form.append(URLEncoder.encode(String.valueOf(params[i]), "UTF-8")).append('=')
                            .append(URLEncoder.encode(params[i + 1] == null ? "" : String.valueOf(params[i + 1]), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setRequestProperty("token", token);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                // getInputStream throws for an HTTP error status, so those answers end in the
                // catch below, like timeouts and JSON that can't be parsed or isn't an object.
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                    body = (HashMap) JsonUtils.stringToJsonObject(bytes.toString("UTF-8"));
                }
            } catch (Exception e) {
                // Any failure becomes a map with code -1 and a fixed msg, and it goes only to
                // fail, never to success.
                body = new HashMap();
                body.put("code", -1);
                body.put("msg", "网络异常");
                listener.fail(body);
                return;
            }
            // The code is compared as text, so an Integer 0, a JSON 0.0 (which JsonUtils turns
            // into 0) and a string "0" all count as success.
            if ("0".equals(String.valueOf(body.get("code")))) {
                listener.success(body);
            } else {
                listener.fail(body);
            }
        });
    }
}
