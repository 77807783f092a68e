/*
 * Edits the wx_number value of the USERINFO JSON kept in shared preferences. onCreate binds the
 * views, initView parses that JSON and fills the field, and a Handler is built to apply a
 * successful save. submit sends the trimmed text through MySelfService. Its success callback posts
 * a message whose handler writes the new number into USERINFO, saves the JSON, remembers the
 * number and finishes. finish returns result code 2 with the remembered number, which is empty
 * when nothing was saved.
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

public class WeixNumberActivity extends BaseActivity {
	private JsonObject USERINFO;
	@BindView(R.id.weixNumber)
	public EditText weixNumber;
	@BindView(R.id.clearEdit)
	public LinearLayout clearEdit;
	private Handler handler;
	private String backWeiXinNumber = "";
	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixnumberactivity_layout);
		unbinder = ButterKnife.bind(this);
		initView();

		// Created on the main thread in onCreate, so the message from the service callback is
		// handled on the UI thread, where the views may be touched.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				Toast.makeText(WeixNumberActivity.this,"微信号修改成功",Toast.LENGTH_SHORT).show();
				USERINFO.remove("wx_number");
				// The number is read again from the field here rather than taken from the request.
				USERINFO.addProperty("wx_number",weixNumber.getText().toString().trim());
				SharedPreferencesUtils.put(WeixNumberActivity.this, "USERINFO", new Gson().toJson(USERINFO));
				backWeiXinNumber = weixNumber.getText().toString().trim();
				finish();
				// Returning false lets Handler's own handleMessage run after this callback.
				return false;
			}
		});
	}

	private void initView() {
		String json = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
		try{
			// If the stored JSON cannot be parsed, initView returns before the title, the saved
			// number and the text watcher are set, and a saved number is stored in an empty object.
			USERINFO    = new Gson().fromJson(json, JsonObject.class);
		}catch (Exception e){
			USERINFO = new JsonObject();
			return;
		}
		// Nothing stored yet parses to null.
		if (USERINFO == null) {
			USERINFO = new JsonObject();
		}

		setTitleName("微信号");
		// A missing key yields "null" through String.valueOf, and a string value prints with
		// quotes, which replace strips: "abc" becomes abc.
		String wx_num = String.valueOf(USERINFO.get("wx_number")).replace("\"","");

		if (!"null".equals(wx_num)) {
			weixNumber.setText(wx_num);
		}

		weixNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is visible only while the field holds text.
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

	@OnClick(R.id.clearEdit)
	public void clearEdit() {
		weixNumber.setText("");
	}

	@OnClick(R.id.submit)
	public void submit() {
		String wx_number = weixNumber.getText().toString().trim();
		// An empty or blank field is rejected. The trimmed value is sent, as the handler stores it.
		if (TextUtils.isEmpty(wx_number)) {
			Toast.makeText(WeixNumberActivity.this, "微信号不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// 请求接口 修改微信号
			MySelfService.getInstance(WeixNumberActivity.this).changeUserInfo("", "", "", "", "", wx_number, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
				@Override
				public void success(HashMap msg) {
					// Only the arrival of a message matters; the handler ignores its code and the
					// returned HashMap.
					handler.sendEmptyMessage(0);
				}

				@Override
				public void fail(HashMap map) {

				}
			}, this));
		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void finish() {
		// setResult comes before super.finish because a result set after finishing is not
		// delivered; any finish, not just a successful save, reports code 2.
		Intent intent = new Intent();
		intent.putExtra("wx_number", backWeiXinNumber);
		setResult(2, intent);
		super.finish();
	}
}
