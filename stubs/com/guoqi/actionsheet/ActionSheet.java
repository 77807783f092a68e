/*
 * Stand-in for the action-sheet library (com.guoqi.actionsheet), which no registry serves: a dialog
 * at the bottom with "from album" (reports 100), "take photo" (200) and "cancel" (300).
 */
package com.guoqi.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheet {
    public static final int CHOOSE_PICTURE = 100;
    public static final int TAKE_PICTURE = 200;
    public static final int CANCEL = 300;

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected listener, DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        String[] labels = {"从相册选择", "拍照", "取消"};
        int[] buttons = {CHOOSE_PICTURE, TAKE_PICTURE, CANCEL};
        for (int i = 0; i < labels.length; i++) {
            final int which = buttons[i];
            TextView button = new TextView(context);
            button.setText(labels[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 40, 0, 40);
            button.setOnClickListener(v -> {
                listener.onClick(which);
                dialog.dismiss();
            });
            layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
