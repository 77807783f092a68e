/*
 * Holds the collection and footprint fragments in a pager and drives one edit bar shared by both.
 * The title button toggles edit mode on the shown tab's adapter, the checkbox selects all of it,
 * and the delete button asks the shown fragment to delete. setEdit is the only place here that
 * changes edit mode, and it also resets the checkbox and the delete count.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.CollectionAdapter;
import com.by.yuquan.app.adapter.ViewPagerStateAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * My collections and footprints, a tab each (the route "/footprint" opens the second). The title
 * bar's 编辑 puts the shown list in edit mode with the select-all and delete bar; a finished delete
 * (EventBus 74 or 73) or another tab ends it.
 */
public class MyCollectionActivity extends BaseActivity implements CollectionAdapter.OnSelectedLister {
    /**
     * Both fragments are built here with this activity passed in; their adapters may still be null
     * until the fragments create them, which setEdit and onClick check.
     */
    private MyCollectionFragment collectionFragment = new MyCollectionFragment(this);
    private MyFootprintFragment footprintFragment = new MyFootprintFragment(this);
    private ViewPager viewPager;
    private TextView right_text, collection_delete;
    private CheckBox collection_select_all;
    private View collection_edit_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycollectionactivity_layout);
        setTitleName("我的收藏");
        right_text = (TextView) findViewById(R.id.right_text);
        collection_delete = (TextView) findViewById(R.id.collection_delete);
        collection_select_all = (CheckBox) findViewById(R.id.collection_select_all);
        collection_edit_layout = findViewById(R.id.collection_edit_layout);
        // One listener for the three controls; onClick tells them apart by id.
        for (View view : new View[]{findViewById(R.id.right_text_layout), collection_delete, collection_select_all}) view.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.collection_viewpager);
        viewPager.setAdapter(new ViewPagerStateAdapter(getSupportFragmentManager(), this,
                new ArrayList<BaseFragment>(Arrays.asList(collectionFragment, footprintFragment)), new ArrayList<>(Arrays.asList("收藏", "足迹"))));
        ((SlidingTabLayout) findViewById(R.id.collection_tablayout)).setViewPager(viewPager);
        // The tab is chosen before the page listener is added, so this first selection does not
        // call onPageSelected; the setEdit(false) below sets the initial bar state instead.
        viewPager.setCurrentItem("/footprint".equals(getIntent().getStringExtra("route")) ? 1 : 0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setEdit(false);
            }
        });
        setEdit(false);
        EventBus.getDefault().register(this);
    }

    private CollectionAdapter adapter() {
        // Tab 0 is the collection list, tab 1 the footprints.
        return viewPager.getCurrentItem() == 0 ? collectionFragment.adapter : footprintFragment.adapter;
    }

    /** Edit mode of the shown list on or off; off also clears both lists' selection. */
    private void setEdit(boolean edit) {
        for (CollectionAdapter adapter : new CollectionAdapter[]{collectionFragment.adapter, footprintFragment.adapter}) {
            // Turning on switches only the shown adapter; turning off switches every adapter now
            // in edit mode, so a tab left mid-edit is reset too. Selection is cleared before the
            // mode changes.
            if (adapter != null && (edit ? adapter == adapter() : adapter.isEdit())) {
                adapter.isSelectAll(false);
                adapter.setIsEdit(edit);
            }
        }
        right_text.setText(edit ? "完成" : "编辑");
        collection_edit_layout.setVisibility(edit ? View.VISIBLE : View.GONE);
        collection_select_all.setChecked(false);
        // Resets the delete button to a count of 0.
        onselected(0, 0);
    }

    @Override
    public void onselected(int type, int num) {
        // Only the count is shown; type is not used.
        collection_delete.setText("删除(" + num + ")");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text_layout && adapter() != null) {
            setEdit(!adapter().isEdit());
        } else if (v.getId() == R.id.collection_select_all && adapter() != null) {
            adapter().isSelectAll(collection_select_all.isChecked());
        } else if (v.getId() == R.id.collection_delete) {
            // The bar stays in edit mode here; it closes only when a Message with what 74 or 73
            // arrives.
            if (viewPager.getCurrentItem() == 0) collectionFragment.delItems();
            else footprintFragment.delItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleted(Message message) {
        if (message.what == 74 || message.what == 73) setEdit(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super means no event reaches setEdit after the activity is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
