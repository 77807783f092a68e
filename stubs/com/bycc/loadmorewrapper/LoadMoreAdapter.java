/*
 * Stand-in for com.bycc.loadmorewrapper.LoadMoreAdapter (no served package): wraps a RecyclerView
 * adapter and adds one footer row after its items, the loading view while more pages may come, else
 * the "no more" view when that is enabled, else none. Showing the loading view asks the listener for
 * the next page, once until new items arrive or Enabled is set; on an empty list that is the first page.
 */
package com.bycc.loadmorewrapper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = -1001, TYPE_NO_MORE = -1002;
    private final RecyclerView.Adapter inner;
    private int footerRes, noMoreRes;
    private boolean showNoMore, loadMore = true, loading;
    private OnLoadMoreListener listener;
    private RecyclerView recyclerView;
    private final Enabled enabled = new Enabled();
    /** The loading footer last inflated, for the caller to fill (e.g. its loading image). */
    public View mFooterView;

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    /** Given to the listener: switches asking for more pages off when the list has ended, or on. */
    public class Enabled {
        public void setLoadMoreEnabled(boolean enabled) {
            loadMore = enabled;
            loading = false;
            notifyDataSetChanged();
        }
    }

    LoadMoreAdapter(RecyclerView.Adapter adapter) {
        inner = adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                loading = false;
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }
        });
    }

    public LoadMoreAdapter setFooterView(int layout) {
        footerRes = layout;
        return this;
    }

    public LoadMoreAdapter setNoMoreView(int layout) {
        noMoreRes = layout;
        return this;
    }

    /** Taken for the caller's chain; nothing here reports a failed page, so it is never shown. */
    public LoadMoreAdapter setLoadFailedView(int layout) {
        return this;
    }

    public LoadMoreAdapter setShowNoMoreEnabled(boolean show) {
        showNoMore = show;
        notifyDataSetChanged();
        return this;
    }

    public LoadMoreAdapter setListener(OnLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Puts this wrapper on the list in place of the wrapped adapter. */
    public LoadMoreAdapter into(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (loadMore || showNoMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < inner.getItemCount()) return inner.getItemViewType(position);
        return loadMore ? TYPE_FOOTER : TYPE_NO_MORE;
    }

    @Override
    public long getItemId(int position) {
        return position < inner.getItemCount() ? inner.getItemId(position) : RecyclerView.NO_ID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER && viewType != TYPE_NO_MORE) return inner.onCreateViewHolder(parent, viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_FOOTER ? footerRes : noMoreRes, parent, false);
        if (viewType == TYPE_FOOTER) mFooterView = view;
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
        } else if (loadMore && !loading && listener != null && recyclerView != null) {
            loading = true;
            // after this layout pass, not inside it (nor inside into())
            recyclerView.post(() -> listener.onLoadMore(enabled));
        }
    }
}
