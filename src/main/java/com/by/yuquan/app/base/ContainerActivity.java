package com.by.yuquan.app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.by.yuquan.app.R;

/** Hosts the one fragment that a route names (extra FRAGMENT, its class name). */
public class ContainerActivity extends BaseActivity {
    public static final String FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_layout);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
            // the fragment's title bar is in place only now: its back button closes this screen
            onContentChanged();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
