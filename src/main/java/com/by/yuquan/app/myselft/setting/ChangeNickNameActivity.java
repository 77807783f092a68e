/*
 * Edits the user's nickname. onCreate loads the cached user info, falling back to an empty object,
 * fills the field and shows the clear button only while it holds text. Submit sends the typed
 * nickname to the service; on success a handler message shows a toast, stores the trimmed name in
 * the cached user info, records it for the caller and finishes. The finish override always returns
 * a "nickname" extra with result code 1, even on a plain back press, when the value is "".
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ChangeNickNameActivity extends BaseActivity {

    @BindView(R.id.userNickName)
    public EditText userNickName;

    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;

    private JsonObject USERINFO = null;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changenicknameactivity_layout);
        unbinder = ButterKnife.bind(this);
        String userInfo = "" + SharedPreferencesUtils.get(this, "USERINFO", "");
        try {
            USERINFO = new Gson().fromJson(userInfo, JsonObject.class);
        } catch (Exception e) {
            // Stored user info that fails to parse is treated as empty, like nothing stored.
        }
        // With the empty-object fallback, initView and the handler can use USERINFO without null
        // checks.
        if (USERINFO == null) {
            USERINFO = new JsonObject();
        }
        initView();
        // Created after initView; submit's success callback posts here, so UI work and finish run
        // on the main thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Toast toast = Toast.makeText(ChangeNickNameActivity.this, "昵称修改成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                USERINFO.remove("nickname");
                // Stored trimmed, so " Tom " is saved as "Tom".
                USERINFO.addProperty("nickname", userNickName.getText().toString().trim());
                SharedPreferencesUtils.put(ChangeNickNameActivity.this, "USERINFO", new Gson().toJson(USERINFO));

                // The untrimmed text is kept so finish can return it; it must be set before finish
                // is called just below.
                backNickName = userNickName.getText().toString();

                ChangeNickNameActivity.this.finish();
                return false;
            }
        });
    }

    /**
     * Stays "" unless a save succeeds, so leaving without saving returns an empty "nickname"
     * extra.
     */
    private String backNickName = "";


    private void initView() {
        setTitleName("昵称");
        // A missing key or a JSON null gives "null", which is shown as empty.
        String nc = USERINFO.has("nickname") && !USERINFO.get("nickname").isJsonNull() ? USERINFO.get("nickname").getAsString() : "null";
        if (!TextUtils.isEmpty(nc) && !"null".equals(nc)) {
            // This runs before the watcher is added, so the clear button's first visibility comes
            // from the layout, not the text.
            userNickName.setText(nc);
        } else {
            userNickName.setText("");
        }

        userNickName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field holds at least one character.
                if (s.length() > 0) {
                    clearEdit.setVisibility(View.VISIBLE);
                } else {
                    clearEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private Handler handler;


    @OnClick({R.id.clearEdit})
    public void clearEdit() {
        // Emptying the field fires onTextChanged, which hides the clear button.
        userNickName.setText("");
    }

    @OnClick({R.id.submit})
    public void submit() {
        // Sent as typed, untrimmed and unchecked, so an empty nickname is submitted too.
        String nickname = userNickName.getText().toString();

        MySelfService.getInstance(this).changeUserInfo("", nickname, "", "", "", "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                // The handler's callback ignores msg.what, so any message means success.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void fail(HashMap hashMap) {

            }
        }, this));
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("nickname", backNickName);
        // Result code 1, not RESULT_OK (-1), so the caller must check for 1 to read the nickname.
        setResult(1, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {

    }
}
