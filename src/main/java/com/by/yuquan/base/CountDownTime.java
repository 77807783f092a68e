/*
 * Counts down from 60 on the caller's Handler by reposting one Runnable every second. start and
 * stop share the left counter, and that counter alone decides whether a countdown is running.
 */
package com.by.yuquan.base;

import android.os.Handler;

/**
 * The 60-second wait of a "get code" button: start runs execute() (which sends the code), then sends
 * what 0 with arg1 = the seconds left every second and what 1 at the end. A start while it runs is ignored.
 */
public class CountDownTime {
    public static final int SECONDS = 60;
    private Handler handler;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The counter drops before the check, so the ticks send 59 down to 1, and the tick
            // that reaches 0 sends what 1 and stops reposting.
            left--;
            if (left > 0) {
                handler.sendMessage(handler.obtainMessage(0, left, 0));
                handler.postDelayed(this, 1000);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    };

    public void start(Handler handler, OnExecuteChangeListerner listener) {
        // A stopped countdown also passes here, because stop zeroes left without sending what 1,
        // so the button can start again.
        if (left > 0) return;
        this.handler = handler;
        left = SECONDS;
        // The listener runs on the caller's thread before the first message, and that message
        // carries 60.
        listener.execute();
        handler.sendMessage(handler.obtainMessage(0, left, 0));
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        if (handler != null) handler.removeCallbacks(tick);
        left = 0;
    }

    public interface OnExecuteChangeListerner {
        void execute();
    }
}
