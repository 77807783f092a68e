/*
 * Fetches the exchange records once, when the screen is created. Each record becomes three lines
 * (title, content and time) in a simple ListView, and the empty view shows when there is nothing
 * to list.
 */
package com.by.yuquan.app.myselft.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The user's exchange records from the server: what was exchanged and when. */
public class ExchangeRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myselft_list_layout);
        setTitleName("兑换记录");
        ListView list = findViewById(R.id.list_view);
        // Until an answer arrives, and whenever it has no records, the ListView shows this view
        // instead of rows.
        list.setEmptyView(findViewById(R.id.empty_view));
        MySelfService.getInstance(this).getExchangeRecords(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                List<String> rows = new ArrayList<>();
                // The answer's "data" must be a list of maps, or the cast throws here.
                for (Object item : (List) body.get("data")) {
                    Map record = (Map) item;
                    // A record with title T, content C and created D becomes "T\nC\nD"; missing
                    // fields print as "null".
                    rows.add(record.get("title") + "\n" + record.get("content") + "\n" + record.get("created"));
                }
                // The adapter is set only after all rows are joined, and a new one is made for
                // each answer.
                list.setAdapter(new ArrayAdapter<>(ExchangeRecordActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void fail(HashMap body) {
                ToastUtils.showCenter(ExchangeRecordActivity.this, String.valueOf(body.get("msg")));
            }
        }, this));
    }

    @Override
    public void onClick(View v) {
    }
}
