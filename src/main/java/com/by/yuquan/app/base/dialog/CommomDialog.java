/*
 * Builds a question dialog on the common layout. The chained setters only store values, and
 * onCreate reads them when the dialog is first built, so they must be called before show. Neither
 * button dismisses the dialog; the listener gets the dialog and decides whether to close it.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/** A question with a title, cancel and confirm; the listener hears which was tapped. */
public class CommomDialog extends Dialog {
    private final String content;
    private final OnCloseListener listener;
    private String title;
    /**
     * Holds a View visibility constant (VISIBLE, INVISIBLE or GONE), which is passed straight to
     * the cancel button; the cancel button is shown unless told otherwise.
     */
    private int cancelVisibility = View.VISIBLE;

    public CommomDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Returns this for chaining; the value only reaches the button if this is called before
     * onCreate runs.
     */
    public CommomDialog isShowCancel(int visibility) {
        cancelVisibility = visibility;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        TextView titleView = findViewById(R.id.dialog_title);
        titleView.setText(title);
        // A null or empty title hides the title view instead of leaving a blank row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        TextView cancel = findViewById(R.id.dialog_cancel);
        cancel.setText(R.string.cancel);
        cancel.setVisibility(cancelVisibility);
        // Passes this dialog so the listener can dismiss it; tapping a button never closes the
        // dialog by itself.
        cancel.setOnClickListener(v -> listener.onClick(this, false));
        TextView confirm = findViewById(R.id.dialog_confirm);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> listener.onClick(this, true));
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
