/*
 * Holds process-wide state in static fields. onCreate records the application context, the start
 * time, whether the build is debuggable and the BIZID meta-data. The config fields stay null until
 * the splash fills them, and every screen reads them directly, so any reader must expect null
 * before the config has loaded.
 */
package com.by.yuquan.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The application: the configuration the splash loads, shared by every screen. */
public class AppApplication extends Application {
    public static Context context;
    public static int APP_STATUS;
    public static long startTime;
    /** True in a debuggable build: web debugging and the server-address row. */
    public static boolean ISDUG;
    /** The manifest's meta-data "BIZID". */
    public static Object APPID;
    /** The Taobao authorisation page (an H5 path) a buy needs first. */
    public static String OAUTHURL = "/taobao/auth";

    public static List HOMEN_CONTENT;
    public static List<? extends Map> HOMEN_CHILD_CONTENT;
    public static HashMap FOOTERDATA;
    public static HashMap THEME;
    public static ArrayList<? extends Map> HOME_CHANNER;
    public static ArrayList MYSELFTCONFIG;
    public static HashMap SUPERSEARCH_DATA;
    public static HashMap USER_CONFIG;
    public static HashMap IMG_CONFIG;
    public static String NODATA_TEXT;
    public static String NETERR_TEXT;
    public static HashMap MATERIAL_TOP_DATA;
    public static ArrayList SUPER_CONFIG_TOP;
    public static HashMap HOME_SLIDES_DATA;
    public static ArrayList<? extends Map> SUPERDOORCONFIGDATA;
    public static String GOODINFOLINGQUANBG;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application object is kept as the context, which lives as long as the process.
        context = this;
        startTime = System.currentTimeMillis();
        // Read from the installed ApplicationInfo flags, so it follows the build type rather than
        // any constant.
        ISDUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            // metaData is null when the manifest declares none; that exception, like any other
            // failure here, leaves APPID as an empty string.
            APPID = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.get("BIZID");
        } catch (Exception e) {
            APPID = "";
        }
    }
}
