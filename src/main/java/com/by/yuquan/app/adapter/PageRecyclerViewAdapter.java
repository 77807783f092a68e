/*
 * Hosts one fragment per RecyclerView item. getItemViewType returns the position, so every page
 * gets its own holder; onCreateViewHolder makes a full-size FrameLayout with a fresh view id, and
 * onViewAttachedToWindow adds the page's fragment into that id. Binding does nothing, because the
 * fragment owns the content rather than the holder. When the adapter leaves its RecyclerView,
 * every added fragment is removed in one transaction, so a replacing adapter starts clean.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.by.yuquan.app.base.BaseFragment;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;

import java.util.ArrayList;

/**
 * Shows fragments as the full-size pages of a RecyclerView, with their titles for the tab strip.
 * Each page has its own view type, so a page's holder keeps its fragment once it has been added.
 */
public class PageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SmartTabLayoutRecyclerView.TabTitles {
    private final FragmentManager fragmentManager;
    private final Context context;
    private final ArrayList<BaseFragment> fragments;
    private final ArrayList<String> titles;

    public PageRecyclerViewAdapter(FragmentManager fragmentManager, Context context, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct type per position stops the RecyclerView from handing one page's holder, and
        // the fragment container in it, to another position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(context);
        // A generated id makes each container unique, so the FragmentManager adds the fragment
        // into the right page.
        page.setId(View.generateViewId());
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /** The page's fragment goes into its holder once the holder is in the window. */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The view type equals the position, so it indexes fragments directly.
        BaseFragment fragment = fragments.get(holder.getItemViewType());
        // A fragment that is already added stays where it is when its holder reattaches after
        // scrolling back.
        if (!fragment.isAdded()) {
            // Committed at once so the fragment's view fills the page in this pass; allowing state
            // loss keeps an attach after onSaveInstanceState from throwing.
            fragmentManager.beginTransaction().add(holder.itemView.getId(), fragment).commitNowAllowingStateLoss();
        }
    }

    /** Replaced by another adapter (a reload): its pages' fragments go. */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (BaseFragment fragment : fragments) if (fragment.isAdded()) transaction.remove(fragment);
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed like fragments and needs at least as many entries.
        return titles.get(position);
    }
}
