/*
 * Inflates only the loading layout in the given theme. Taps outside the dialog don't close it, but
 * cancelable keeps its default, so the back key still does.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.by.yuquan.app.R;

/** The spinner shown while something loads. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_layout);
    }
}
