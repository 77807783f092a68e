/*
 * Lets a click through at most once per 500 ms of elapsed time, and every caller shares that one
 * limit.
 */
package com.by.yuquan.base;

import android.os.SystemClock;

/** Guards against double taps. */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    /**
     * Starts at -500 so a first click at elapsed time 0 passes. Clicks at 1000, 1300 and 1500 give
     * true, false and true, because a refused click keeps the old time.
     */
    private static long lastClick = -MIN_INTERVAL;

    /** True when the click may go ahead: the last one that went ahead was at least half a second ago. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) return false;
        lastClick = now;
        return true;
    }
}
