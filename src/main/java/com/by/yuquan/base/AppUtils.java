/*
 * Reads the app's version name from the package manager, and the server interface version from a
 * string resource.
 */
package com.by.yuquan.base;

import android.content.Context;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;

public class AppUtils {

    /** The app's version name from its package. */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure, such as the package not being found, gives "".
            return "";
        }
    }

    /** The version of the server interface the app speaks. */
    public static String getAppVersion() {
        return AppApplication.context.getString(R.string.api_version);
    }
}
