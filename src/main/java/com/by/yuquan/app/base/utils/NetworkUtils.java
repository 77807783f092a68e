/*
 * Passes the context to HttpUitl.checkNetwork and returns its answer unchanged.
 */
package com.by.yuquan.app.base.utils;

import android.content.Context;

import com.by.yuquan.base.HttpUitl;

public class NetworkUtils {

    public static boolean isNetWorkAvailable(Context context) {
        return HttpUitl.checkNetwork(context);
    }
}
