/*
 * Builds one equal-width text tab per Linked from BottonTabUtils.getTabs and keeps their fragments
 * in an array parallel to the tabs. Each fragment is created the first time its tab is selected,
 * and afterwards it is only shown or hidden. selectTab is the single path for changing tabs:
 * onCreate, clicks (through the view tag) and onNewIntent all go through it. An activity route
 * never gets a slot; it only launches its screen and leaves the current tab on display.
 */
package com.by.yuquan.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;

import java.util.List;

/**
 * The tab host: one bottom tab per footer entry of the config. A tab whose route is a fragment shows
 * it here, an H5 tab shows its page in WebTabFragment, an activity route opens that screen. The extra
 * "gohome" goes back to the first tab.
 */
public class MainTabAcitivity extends BaseActivity {
    /**
     * Loaded by name through Fragment.instantiate for tabs that have no native route.
     */
    private static final String WEB_TAB = "com.by.yuquan.app.webview.WebTabFragment";
    private List<Linked> tabs;
    private LinearLayout tabBar;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_layout);
        tabBar = findViewById(R.id.tab_bar);
        tabs = BottonTabUtils.getTabs();
        fragments = new Fragment[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(tabs.get(i).getLabel());
            tab.setGravity(Gravity.CENTER);
            // The tag carries the tab's index back to onClick.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar evenly, e.g. four tabs each take a quarter of
            // it.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        if (!tabs.isEmpty()) selectTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getStringExtra("gohome") != null && !tabs.isEmpty()) selectTab(0);
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    public void selectTab(int index) {
        Linked linked = tabs.get(index);
        Class<?> target = ActivityManager.routeClass(linked);
        // Only a native route that is not a fragment leaves this screen here; the selected tab and
        // the tab colours stay unchanged.
        if (target != null && !Fragment.class.isAssignableFrom(target)) {
            ActivityManager.getInstance().startActivity(this, linked);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            Bundle args = new Bundle();
            // The H5 address goes in as the "url" argument that WebTabFragment reads; native
            // fragments receive the same argument.
            args.putString("url", ActivityManager.webUrl(linked));
            fragments[index] = Fragment.instantiate(this, target != null ? target.getName() : WEB_TAB, args);
            transaction.add(R.id.tab_content, fragments[index]);
        }
        // Hiding rather than removing keeps every visited tab's fragment and its state alive
        // across switches.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) continue;
            if (i == index) transaction.show(fragments[i]); else transaction.hide(fragments[i]);
        }
        // commitNow runs the transaction before it returns, so the fragment is in place before the
        // colours change.
        transaction.commitNow();
        // Tab views share the tabs' indices, so the selected one takes colorPrimary and the rest
        // take text_gray.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.text_gray));
        }
    }
}
