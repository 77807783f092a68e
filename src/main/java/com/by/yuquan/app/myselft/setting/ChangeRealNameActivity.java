/*
 * Prefills the field with the stored real name and rejects blank input. The trimmed name goes to
 * changeUserInfo. On success it is written into the USERINFO JSON in shared preferences, and the
 * screen finishes with RESULT_OK and the name. On failure the server's message shows and the
 * screen stays open.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

/** Edits the user's real name on the server and in USERINFO; returns it as the "realname" extra. */
public class ChangeRealNameActivity extends BaseActivity {
    private EditText realname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changerealnameactivity_layout);
        setTitleName("真实姓名");
        realname = findViewById(R.id.realname_edit);
        JsonObject user = UserInfoUtils.getInstance(this).getUserInfo();
        // has() and isJsonNull() are both checked because getAsString on a JSON null throws.
        // Either way the field starts empty.
        if (user.has("realname") && !user.get("realname").isJsonNull()) realname.setText(user.get("realname").getAsString());
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so input of only spaces counts as empty and never reaches the server.
        final String name = realname.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCenter(this, "真实姓名不能为空");
            return;
        }
        // The name goes in the third argument. The other fields are sent as empty strings.
        MySelfService.getInstance(this).changeUserInfo("", "", name, "", "", "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                // USERINFO is read again here, not taken from onCreate. Only realname changes, and
                // the whole object is written back as JSON.
                JsonObject user = UserInfoUtils.getInstance(ChangeRealNameActivity.this).getUserInfo();
                user.addProperty("realname", name);
                SharedPreferencesUtils.put(ChangeRealNameActivity.this, "USERINFO", new Gson().toJson(user));
                ToastUtils.showCenter(ChangeRealNameActivity.this, "真实姓名修改成功");
                // The caller gets the new name from the "realname" extra without rereading
                // preferences.
                setResult(RESULT_OK, new Intent().putExtra("realname", name));
                finish();
            }

            @Override
            public void fail(HashMap body) {
                // String.valueOf turns the reply's msg value into text, even when it is not a
                // string.
                ToastUtils.showCenter(ChangeRealNameActivity.this, String.valueOf(body.get("msg")));
            }
        }, this));
    }
}
