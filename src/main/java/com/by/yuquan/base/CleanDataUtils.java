/*
 * Sums the file sizes under the app's cache folders for display, and deletes their contents. The
 * external folder counts only while external storage is mounted.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/** The app's caches (internal and external cache folders): their size as text, and clearing them. */
public class CleanDataUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) size += folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) deleteChildren(context.getExternalCacheDir());
    }

    /** A size in bytes as "0B", "12.5KB", "3MB"... */
    public static String formatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Stops at GB, so 5 TB reads "5120GB". For example, 12800 bytes divides once to 12.5 and
        // gives "12.5KB"; "0.##" drops trailing zeros, so 3145728 gives "3MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        File[] children = file.listFiles();
        // listFiles is null for a plain file, so its own length is counted.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += folderSize(child);
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Depth first: each folder is emptied before its delete, since a non-empty folder
            // cannot be deleted. The cache folders themselves are kept.
            deleteChildren(child);
            child.delete();
        }
    }
}
