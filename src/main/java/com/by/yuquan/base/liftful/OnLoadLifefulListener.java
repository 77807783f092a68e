/*
 * Wraps an OnLoadListener so both answers are posted to the main looper and dropped if the owner
 * has died by then.
 */
package com.by.yuquan.base.liftful;

import android.os.Handler;
import android.os.Looper;

/** Hands an answer on to its listener on the main thread, and only while its owner is alive. */
public class OnLoadLifefulListener<T> implements OnLoadListener<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OnLoadListener<T> listener;
    private final Lifeful owner;

    public OnLoadLifefulListener(OnLoadListener<T> listener, Lifeful owner) {
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public void success(final T t) {
        MAIN.post(() -> {
            // The owner is checked when the post runs, not when the answer arrives. A null owner
            // always receives the answer, and a dropped answer leaves no trace.
            if (owner == null || owner.isAlive()) listener.success(t);
        });
    }

    @Override
    public void fail(final T t) {
        MAIN.post(() -> {
            if (owner == null || owner.isAlive()) listener.fail(t);
        });
    }
}
