/*
 * Adapts a caller's list for a RecyclerView. When the RecyclerView asks for a holder,
 * onCreateViewHolder records the parent and its context before calling the subclass's
 * onCreateHolder, so getViewByRes can inflate against that parent. Binding hands each item and its
 * position to onHolder.
 */
package com.by.yuquan.app.home.shakecoupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * An adapter over a list whose subclass makes the holder (onCreateHolder, inflating with
 * getViewByRes) and fills it (onHolder). context is the list's context once a holder is made.
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {
    protected Context context;
    /**
     * This is the caller's own list, so the item count always follows its size. Changes to the
     * list show once the adapter is notified.
     */
    private final List<T> list;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list) {
        this.list = list;
    }

    public abstract K onCreateHolder();

    public abstract void onHolder(K holder, T bean, int position);

    /** The layout inflated into the list, so that its layout params exist. */
    public View getViewByRes(int layoutRes) {
        // Uses parent and context, which are set only in onCreateViewHolder; before the first
        // holder is made, both are null.
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    public List<T> getData() {
        return list;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is stored before onCreateHolder runs, so the subclass's getViewByRes call
        // sees it.
        this.parent = parent;
        context = parent.getContext();
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        onHolder(holder, getData().get(position), position);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }
}
