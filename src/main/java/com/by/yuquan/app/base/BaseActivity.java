/*
 * Gives every screen the shared title-bar behaviour, the status-bar height, the Lifeful check and
 * the ButterKnife cleanup. onContentChanged runs after each setContentView, so the back button is
 * wired whenever the layout has one.
 */
package com.by.yuquan.app.base;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.base.liftful.Lifeful;

import butterknife.Unbinder;

/**
 * Base of the app's screens: the title bar of the layout (titleBar_back closes the screen, tv_title
 * shows the title), the ButterKnife binding undone on destroy, and the click handler each screen writes.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, Lifeful {
    protected Unbinder unbinder;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.titleBar_back);
        // Layouts without titleBar_back are skipped, and a second call replaces the listener
        // rather than adding another.
        if (back != null) back.setOnClickListener(v -> finish());
    }

    public void setTitleName(String title) {
        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) tv_title.setText(title);
    }

    /** Height of the system status bar in pixels. */
    public int getStateBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives id 0, and the height is then 0 instead of a failed lookup.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public boolean isAlive() {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return !isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    @Override
    public abstract void onClick(View v);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Clearing the field after unbinding makes a repeated call do nothing.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
