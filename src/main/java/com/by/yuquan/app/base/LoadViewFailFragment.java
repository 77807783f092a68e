/*
 * Keeps the visibility, the title-bar visibility and the reload listener in fields, so the setters
 * can be called before the view exists. onCreateView applies the stored values, and once root
 * exists the setters also change the live view. The reload button forwards to whichever listener
 * is current when it is clicked.
 */
package com.by.yuquan.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ImageUtils;

/** The "failed to load" view that pages embed: hidden until a failure, with a reload button. */
public class LoadViewFailFragment extends Fragment {
    private View root;
    private View.OnClickListener onReload;
    /**
     * Starts hidden; a page calls setVisibility(View.VISIBLE) when its load fails.
     */
    private int visibility = View.GONE;
    private int titleBarVisibility = View.VISIBLE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.loadviewfail_layout, container, false);
        // The wrapper reads onReload on every click, so a listener set after creation is still
        // used, and while it is null the button does nothing.
        root.findViewById(R.id.reload).setOnClickListener(v -> {
            if (onReload != null) onReload.onClick(v);
        });
        root.findViewById(R.id.titleBar_back).setOnClickListener(v -> getActivity().finish());
        // The configured error text replaces the layout's own text only once the config has set
        // it.
        if (AppApplication.NETERR_TEXT != null) ((TextView) root.findViewById(R.id.fail_text)).setText(AppApplication.NETERR_TEXT);
        ((ImageView) root.findViewById(R.id.fail_image)).setImageDrawable(ImageUtils.getFailure_img(getContext(), R.mipmap.load_fail));
        root.setVisibility(visibility);
        // Pages that already show their own title bar hide this one through setTitleBarVisibility.
        root.findViewById(R.id.fail_titlebar).setVisibility(titleBarVisibility);
        return root;
    }

    public void setOnReloadLister(View.OnClickListener listener) {
        onReload = listener;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (root != null) root.setVisibility(visibility);
    }

    public void setTitleBarVisibility(int visibility) {
        titleBarVisibility = visibility;
        if (root != null) root.findViewById(R.id.fail_titlebar).setVisibility(visibility);
    }
}
