/*
 * Wires two rows to onClick. The privacy-policy row opens AboutAgreementActivity with type "1".
 * Any other click opens the system app-details screen for this package, where permissions are
 * managed.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.myselft.AboutAgreementActivity;

/** Privacy settings: the privacy policy, and the system screen of this app's permissions. */
public class PrivacySettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacysettingsactivity_layout);
        setTitleName("隐私设置");
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        findViewById(R.id.privacy_permission).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only privacy_policy is checked, so privacy_permission, or any other view given this
        // listener, goes to system settings.
        if (v.getId() == R.id.privacy_policy) {
            startActivity(new Intent(this, AboutAgreementActivity.class).putExtra("type", "1"));
        } else {
            // ACTION_APPLICATION_DETAILS_SETTINGS picks the app from a "package:" URI, built here
            // from this app's own package name.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
        }
    }
}
