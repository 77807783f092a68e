/*
 * Wraps LinearLayoutManager.onLayoutChildren so that an IndexOutOfBoundsException thrown during
 * layout is swallowed instead of crashing, and that pass's layout is left incomplete.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** A LinearLayoutManager that survives the adapter changing under a running layout. */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the data changed between notify and layout; the next layout pass shows it
        }
    }
}
