/*
 * Base for fragments that build their own view: a subclass assigns mView, and onCreateView returns
 * it, falling back to Fragment's default while it is null. createHeaderView fills the three
 * refresh fields, so a subclass that animates the pull-to-refresh header calls it first and then
 * works with the views of the latest header. isAlive lets asynchronous callbacks skip their work
 * once the fragment has left its activity, and onDestroyView undoes the ButterKnife binding.
 */
package com.by.yuquan.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.base.liftful.Lifeful;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;

import butterknife.Unbinder;

/** Base of the app's fragments: the view subclasses inflate into mView, its title, its binding. */
public class BaseFragment extends Fragment implements Lifeful {
    protected View mView;
    protected Unbinder unbinder;
    /** The views of the last pull-to-refresh header made by createHeaderView. */
    protected TextView refresh_textview;
    protected ImageView refresh_imageview;
    protected ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView must be set before this runs to be used, and once it is set the same view object
        // is returned on every call.
        return mView != null ? mView : super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setTitleName(String title) {
        // Null while mView is unset or when its layout has no tv_title, and the call then does
        // nothing.
        TextView tv_title = mView == null ? null : (TextView) mView.findViewById(R.id.tv_title);
        if (tv_title != null) tv_title.setText(title);
    }

    /** Height of the system status bar in pixels. */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimension.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** A pull-to-refresh header (text, arrow, spinner) for the layout; its views become the fields above. */
    public View createHeaderView(SuperSwipeRefreshLayout layout) {
        // Inflated against the layout for its layout params but not attached, so the caller
        // installs the returned view.
        View header = LayoutInflater.from(layout.getContext()).inflate(R.layout.refresh_header_layout, layout, false);
        refresh_textview = (TextView) header.findViewById(R.id.refresh_textview);
        refresh_imageview = (ImageView) header.findViewById(R.id.refresh_imageview);
        progressBar = (ProgressBar) header.findViewById(R.id.progressBar);
        return header;
    }

    /** The push-to-load footer for the layout: a spinner. */
    public View createFooterView(SuperSwipeRefreshLayout layout) {
        return new ProgressBar(layout.getContext());
    }

    @Override
    public boolean isAlive() {
        // Needs an attached fragment and a live activity; an activity that is finishing already
        // counts as gone.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Undone in onDestroyView rather than onDestroy, because the bound views belong to the
            // view hierarchy being torn down.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
