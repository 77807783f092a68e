/*
 * Shows name as the title and price as the content above a password input. Each button reports to
 * the listener with this dialog and never dismisses it, so the listener must close it. The typed
 * text is read at the moment of the tap.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.R;

/** Asks for the transaction password to pay price for name; the listener gets the password typed. */
public class TransactionPwdDialog extends Dialog {
    private final String name;
    private final String price;
    private final OnCloseListener listener;

    public TransactionPwdDialog(Context context, int style, String name, String price, OnCloseListener listener) {
        super(context, style);
        this.name = name;
        this.price = price;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionpwd_dialog_layout);
        ((TextView) findViewById(R.id.dialog_title)).setText(name);
        ((TextView) findViewById(R.id.dialog_content)).setText(price);
        EditText pwd = findViewById(R.id.pwd_input);
        // Cancel always sends an empty string, never null, and ignores whatever was typed.
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> listener.onClick(this, false, ""));
        // Sends the text as typed, possibly empty; nothing here checks its length.
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> listener.onClick(this, true, pwd.getText().toString()));
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String pwd);
    }
}
