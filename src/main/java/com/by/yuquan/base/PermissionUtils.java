/*
 * Checks the storage and camera permissions a photo needs and, when either is missing, asks for
 * both at once.
 */
package com.by.yuquan.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/** The storage and camera permissions a photo needs. */
public class PermissionUtils {
    public static final int REQUEST_CODE = 50;
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /** True when both are granted; otherwise asks for them (answer with REQUEST_CODE). */
    public static boolean checkPermission(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Both are requested even when one is already granted. The answer reaches the
                // activity's onRequestPermissionsResult with code 50, and this call returns false
                // straight away.
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
                return false;
            }
        }
        return true;
    }
}
