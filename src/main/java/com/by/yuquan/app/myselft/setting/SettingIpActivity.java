/*
 * onCreate fills the two text fields from Url and checks the box matching the current API address.
 * onCheckedChanged makes the three boxes act as one choice and shows the custom fields only for
 * "custom". onSubmitClick turns the choice into the serviceUrl and h5Url preferences and closes
 * the screen.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import butterknife.ButterKnife;

/**
 * The server address (debug builds): the release server, the test server or a custom API and H5
 * address, saved in the settings "serviceUrl" and "h5Url" that Url reads.
 */
public class SettingIpActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    CheckBox zhengshi;
    CheckBox ceshi;
    CheckBox zidingyi;
    LinearLayout zidingyi_layout;
    EditText h5Url;
    EditText serviceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingipactivity_layout);
        // Binding must follow setContentView and come before the fields are used below. The
        // unbinder is kept in BaseActivity's field.
        unbinder = ButterKnife.bind(this);
        setTitleName("服务器地址");
        Url url = Url.getInstance();
        // The fields always start with the current addresses, even when a preset is checked, so
        // switching to custom begins from them.
        serviceUrl.setText(url.HTTP);
        h5Url.setText(url.BASE_HTML_URL);
        // Listeners are attached before the initial setChecked, so that call runs onCheckedChanged
        // and sets the layout's visibility. For example, an HTTP that matches neither preset
        // checks zidingyi, and the custom fields show.
        for (CheckBox box : new CheckBox[]{zhengshi, ceshi, zidingyi}) box.setOnCheckedChangeListener(this);
        if (url.HTTP.equals(getString(R.string.default_service_url))) zhengshi.setChecked(true);
        else if (url.HTTP.equals(getString(R.string.account_test_service_url))) ceshi.setChecked(true);
        else zidingyi.setChecked(true);
    }

    /** One choice at a time; the custom fields show while "custom" is chosen. */
    @Override
    public void onCheckedChanged(CompoundButton box, boolean checked) {
        if (checked) {
            // Unchecking the others fires onCheckedChanged again with checked false. That only
            // updates visibility, so there is no recursion.
            for (CheckBox other : new CheckBox[]{zhengshi, ceshi, zidingyi}) if (other != box) other.setChecked(false);
        }
        // This also runs when the user unchecks the current box, which can leave nothing checked.
        // Submit then shows the error toast.
        zidingyi_layout.setVisibility(zidingyi.isChecked() ? View.VISIBLE : View.GONE);
    }

    void onSubmitClick() {
        // The typed values are read first. A preset choice overrides both below.
        String service = serviceUrl.getText().toString().trim(), h5 = h5Url.getText().toString().trim();
        if (zhengshi.isChecked()) {
            service = getString(R.string.default_service_url);
            // Presets use an empty H5 address, so the h5Url key is removed rather than saved as
            // "".
            h5 = "";
        } else if (ceshi.isChecked()) {
            service = getString(R.string.account_test_service_url);
            h5 = "";
        } else if (!zidingyi.isChecked() || TextUtils.isEmpty(service)) {
            ToastUtils.showCenter(this, "请选择或填写服务器地址");
            return;
        }
        SharedPreferencesUtils.put(this, "serviceUrl", service);
        if (TextUtils.isEmpty(h5)) SharedPreferencesUtils.remove(this, "h5Url");
        else SharedPreferencesUtils.put(this, "h5Url", h5);
        ToastUtils.showCenter(this, "服务器地址已保存");
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
