/*
 * Fills the common dialog layout with the tips text and relabels its two buttons as decline and
 * agree. Either button dismisses the dialog and then reports the choice to the listener. The
 * dialog cannot be cancelled, so the back key or an outside tap never closes it without an answer.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.by.yuquan.app.R;

/** The agreement shown on the first run: the server's text, agree or decline. Theme 0 is the common dialog. */
public class AgreenMentDialog extends Dialog {
    private final String tips;
    private final OnJumpListener listener;

    public AgreenMentDialog(Context context, int theme, String tips, OnJumpListener listener) {
        // A theme of 0 selects common_dialog; any other value is used directly as the style
        // resource.
        super(context, theme == 0 ? R.style.common_dialog : theme);
        this.tips = tips;
        this.listener = listener;
        // Blocks the back key and outside taps, leaving the two buttons as the user's only way
        // out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        ((TextView) findViewById(R.id.dialog_content)).setText(tips);
        TextView decline = findViewById(R.id.dialog_cancel);
        TextView agree = findViewById(R.id.dialog_confirm);
        decline.setText(R.string.agreement_decline);
        agree.setText(R.string.agreement_agree);
        decline.setOnClickListener(v -> {
            // Dismisses before calling the listener, so the dialog is already closing when the
            // listener runs and the listener need not close it.
            dismiss();
            listener.onClick(false);
        });
        agree.setOnClickListener(v -> {
            dismiss();
            listener.onClick(true);
        });
    }

    public interface OnJumpListener {
        /** select: true when the user agreed. */
        void onClick(boolean select);
    }
}
