/*
 * Wraps the caller's listener in one that dismisses the dialog first, then passes the same dialog
 * and flag on. The cancel button is hidden, so confirm is the only button that reports; a back-key
 * cancel never reaches the listener.
 */
package com.by.yuquan.app.base.dialog;

import android.content.Context;
import android.view.View;

/** The Taobao channel authorisation prompt: one confirm, which closes it and goes on to the listener. */
public class TaoBaoQuanDaoDialog extends CommomDialog {

    public TaoBaoQuanDaoDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme, content, (dialog, confirm) -> {
            dialog.dismiss();
            listener.onClick(dialog, confirm);
        });
        // Must run in the constructor, because CommomDialog reads the visibility only when it
        // builds its views.
        isShowCancel(View.GONE);
    }

    @Override
    public TaoBaoQuanDaoDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }
}
