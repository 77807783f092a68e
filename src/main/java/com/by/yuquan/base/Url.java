/*
 * Builds the server addresses afresh on every getInstance call, so a changed "serviceUrl" or
 * "h5Url" takes effect on the next request without a restart.
 */
package com.by.yuquan.base;

import android.content.Context;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;

/**
 * The server's addresses, read from the settings that SettingIpActivity writes ("serviceUrl" for
 * the API, "h5Url" for the H5 pages); the defaults come from resources and name the backend on
 * this machine.
 */
public class Url {
    /** The server root, put before a link that has no scheme. */
    public String HTTP;
    /** The API base, ending with "/". */
    public String BASEURL;
    /** The H5 base, without a trailing "/": page paths start with "/". */
    public String BASE_HTML_URL;

    public static Url getInstance() {
        Context context = AppApplication.context;
        Url url = new Url();
        url.HTTP = String.valueOf(SharedPreferencesUtils.get(context, "serviceUrl", context.getString(R.string.default_service_url)));
        // BASEURL always follows HTTP, so a serviceUrl of X gives X/api/. h5Url falls back to X/h5
        // only while it is unset.
        url.BASEURL = url.HTTP + "/api/";
        url.BASE_HTML_URL = String.valueOf(SharedPreferencesUtils.get(context, "h5Url", url.HTTP + "/h5"));
        return url;
    }
}
