/*
 * Stand-in for the load-more wrapper library com.bycc.loadmorewrapper, which no registry serves:
 * with(adapter) starts the LoadMoreAdapter that wraps it (see there).
 */
package com.bycc.loadmorewrapper;

import android.support.v7.widget.RecyclerView;

public class LoadMoreWrapper {
    public static LoadMoreAdapter with(RecyclerView.Adapter adapter) {
        return new LoadMoreAdapter(adapter);
    }
}
