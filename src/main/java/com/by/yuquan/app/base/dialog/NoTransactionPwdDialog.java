/*
 * Reuses the common layout with the cancel button hidden and the content and button text from the
 * constructor. The one button reports true with this dialog and never dismisses it, so the
 * listener must close it. With cancelable false, the back key and outside taps do nothing, leaving
 * the listener as the only way out.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/** A notice with one button; the listener decides what the button does. */
public class NoTransactionPwdDialog extends Dialog {
    private final String content;
    private final String buttonText;
    private final OnCloseListener listener;

    public NoTransactionPwdDialog(Context context, int style, String content, String buttonText, boolean cancelable, OnCloseListener listener) {
        super(context, style);
        this.content = content;
        this.buttonText = buttonText;
        this.listener = listener;
        // Decides whether the back key and outside taps may close the dialog without the listener
        // hearing about it.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        TextView confirm = findViewById(R.id.dialog_confirm);
        confirm.setText(buttonText);
        // confirm is always true here, since this is the only button that reports.
        confirm.setOnClickListener(v -> listener.onClick(this, true));
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
