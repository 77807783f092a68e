/*
 * getData and setData keep text as UTF-8 files named by key under the "data" folder of the cache
 * directory. Other values are stored as Gson JSON, and reading returns the raw text, so callers
 * parse it themselves. Failures are silent: a failed read gives null, and a failed write deletes
 * its file. clearWebViewCacheData removes fixed database and folder names, and the nested
 * ShareUtils registers the app id with the WeChat API.
 */
package com.by.yuquan.app.base.utils;

import android.content.Context;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Answers kept for the next start (files under the app's cache folder), and the web views' caches. */
public class CacheUtils {
    /**
     * One shared instance; it holds no state, so every caller gets the same behaviour.
     */
    private static final CacheUtils instance = new CacheUtils();

    public static CacheUtils getInstance() {
        return instance;
    }

    private static File file(Context context, String key) {
        // The key is used directly as the file name, so the same key always reads and writes the
        // same file.
        return new File(new File(context.getCacheDir(), "data"), key);
    }

    /** The text stored under key, or null. */
    public String getData(Context context, String key) {
        File file = file(context, key);
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, cast to int.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) read += in.read(bytes, read, bytes.length - read);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores the text, or another value as its JSON, under key. */
    public void setData(Context context, String key, Object value) {
        File file = file(context, key);
        // Creates the data folder on the first write; if it already exists, the call changes
        // nothing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((value instanceof String ? (String) value : new Gson().toJson(value)).getBytes("UTF-8"));
        } catch (Exception e) {
            // Removes a half-written file, so getData returns null instead of reading back a
            // partial value.
            file.delete();
        }
    }

    /** Deletes what the web views cached (their cache folders and databases). */
    public void clearWebViewCacheData() {
        // Uses the application's static context, so callers need not pass one.
        Context context = AppApplication.context;
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        delete(new File(context.getCacheDir(), "webviewCache"));
        delete(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    /**
     * Deletes children before their folder because File.delete can't remove a folder that isn't
     * empty. listFiles returns null for a plain file or a missing path, and then only the path
     * itself is deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /** WeChat through its served SDK: whether the WeChat app is on the device, and the API that sends it requests. */
    public static class ShareUtils {
        private final IWXAPI wxapi;

        private ShareUtils(Context context) {
            // The app id comes from a string resource and is used both to create the API and to
            // register the app.
            String appId = context.getString(R.string.account_wx_app_id);
            wxapi = WXAPIFactory.createWXAPI(context, appId, true);
            wxapi.registerApp(appId);
        }

        public static ShareUtils getInstance(Context context) {
            // Uses the application context, so the API never holds on to an activity; each call
            // creates and registers a new API.
            return new ShareUtils(context.getApplicationContext());
        }

        public boolean isWeiXinAppInstall() {
            return wxapi.isWXAppInstalled();
        }

        public IWXAPI getWxapi() {
            return wxapi;
        }
    }
}
