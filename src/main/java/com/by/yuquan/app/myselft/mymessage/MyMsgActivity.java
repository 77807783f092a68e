/*
 * Loads the user's messages once in onCreate and shows each as a three-line text row in a plain
 * list; a failed load only shows the server's msg in a toast.
 */
package com.by.yuquan.app.myselft.mymessage;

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

/** The user's messages from the server: notices and order news, each with its time. */
public class MyMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myselft_list_layout);
        setTitleName("我的消息");
        ListView list = findViewById(R.id.list_view);
        // The empty view shows while there is no adapter, so it stays up during loading and also
        // when the server sends no messages.
        list.setEmptyView(findViewById(R.id.empty_view));
        MySelfService.getInstance(this).getMyMessages(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                List<String> rows = new ArrayList<>();
                for (Object item : (List) body.get("data")) {
                    Map message = (Map) item;
                    // Rows are title, content and created on separate lines; a missing key prints
                    // as "null".
                    rows.add(message.get("title") + "\n" + message.get("content") + "\n" + message.get("created"));
                }
                // The rows are built in full before the adapter is set, so the list appears at
                // once.
                list.setAdapter(new ArrayAdapter<>(MyMsgActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void fail(HashMap body) {
                ToastUtils.showCenter(MyMsgActivity.this, String.valueOf(body.get("msg")));
            }
        }, this));
    }

    @Override
    public void onClick(View v) {
    }
}
