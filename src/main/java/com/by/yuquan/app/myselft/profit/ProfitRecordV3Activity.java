/*
 * Fetches the profit records through MySelfService and, when the reply arrives, shows them in a
 * ListView through a SimpleAdapter. The callback writes to the list captured as a final local.
 * Until a reply fills the adapter, the list shows its empty view.
 */
package com.by.yuquan.app.myselft.profit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/** The profit records: each order's commission and each withdrawal, newest first. */
public class ProfitRecordV3Activity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_record_v3_layout);
        setTitleName("收益明细");
        final ListView list = findViewById(R.id.profit_record_list);
        // The empty view shows while the list has no adapter, before the reply arrives. It also
        // shows when the "data" list has no rows.
        list.setEmptyView(findViewById(R.id.profit_record_empty));
        MySelfService.getInstance(this).getProfitRecordV3(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // "data" must be a list of maps. The title, created, money and status values of
                // each map fill record_title, record_created, record_money and record_status, in
                // that order. SimpleAdapter shows a missing key as empty text.
                list.setAdapter(new SimpleAdapter(ProfitRecordV3Activity.this, (ArrayList<HashMap<String, Object>>) msg.get("data"), R.layout.profit_record_item,
                        new String[]{"title", "created", "money", "status"}, new int[]{R.id.record_title, R.id.record_created, R.id.record_money, R.id.record_status}));
            }

            // Failure does nothing, so the empty view stays on screen.
            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    @Override
    public void onClick(View v) {
    }
}
