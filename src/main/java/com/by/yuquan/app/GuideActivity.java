/*
 * Shows the guide layout and, on its button, leaves for the first real screen: a non-null link
 * from BottonTabUtils.isOneTab is routed through ActivityManager, otherwise the tab host starts.
 */
package com.by.yuquan.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;

/** The guide shown after the agreement is accepted; its button goes on to the main screen. */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_layout);
        findViewById(R.id.guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Linked linked = BottonTabUtils.isOneTab();
        if (linked != null) {
            ActivityManager.getInstance().startActivity(this, linked);
        } else {
            startActivity(new Intent(this, MainTabAcitivity.class));
        }
        // The guide finishes on either path, so pressing back on the next screen never returns to
        // it.
        finish();
    }
}
