/*
 * Creates the named fragment only on a fresh start, passing all the intent extras as its
 * arguments. After a recreation the FragmentManager restores the existing fragment itself, so
 * adding again would stack a second copy.
 */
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
            // A null or unknown class name makes instantiate throw, so every caller must set
            // FRAGMENT.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the fragment's view (its title bar) is made in onStart: only now its back button can close this screen
        onContentChanged();
    }

    @Override
    public void onClick(View v) {
    }
}
