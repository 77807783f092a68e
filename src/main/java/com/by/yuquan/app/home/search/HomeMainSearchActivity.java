/*
 * Searches goods by keyword. The search button sends the trimmed text to GoodService, the answer's
 * "data" list replaces the contents of goods, and the adapter, built once over that same list,
 * redraws. Tapping a row chooses a details screen by the goods' "type" and passes the goods map
 * along to it.
 */
package com.by.yuquan.app.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/** Goods search: type a keyword, see the matching goods, tap one to open its details. */
public class HomeMainSearchActivity extends BaseActivity {
    private EditText keyword;
    /**
     * This is the list the adapter was given. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the current results.
     */
    private final ArrayList<HashMap> goods = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main_search_layout);
        setTitleName(getString(R.string.search_title));
        keyword = findViewById(R.id.et_search_keyword);
        // Only the search button is wired to this activity's onClick, so every click that reaches
        // onClick is a search.
        findViewById(R.id.tv_search).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.rv_search_result);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<HashMap>(this, R.layout.item_search_goods, goods) {
            @Override
            protected void convert(ViewHolder holder, HashMap good, int position) {
                holder.setText(R.id.tv_good_title, String.valueOf(good.get("title")));
                // A missing coupon_price prints as "null" after the prefix.
                holder.setText(R.id.tv_good_price, "券后￥" + good.get("coupon_price"));
                Glide.with(mContext).load(good.get("good_image")).into((ImageView) holder.getView(R.id.iv_good_image));
                // The listener captures this row's own map, and a recycled holder gets a new
                // listener on each bind.
                holder.itemView.setOnClickListener(v -> open(good));
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        String text = keyword.getText().toString().trim();
        // An empty or all-space keyword stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showCenter(this, getString(R.string.search_empty_keyword));
            return;
        }
        GoodService.getInstance(this).searchGoods(text, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                // Clearing first makes a new search replace the old results instead of appending
                // to them. The answer's "data" must be a list of maps.
                goods.clear();
                goods.addAll((ArrayList<HashMap>) body.get("data"));
                adapter.notifyDataSetChanged();
                // The no-result toast comes only after the list has redrawn empty.
                if (goods.isEmpty()) ToastUtils.showCenter(HomeMainSearchActivity.this, getString(R.string.search_no_result));
            }

            @Override
            public void fail(HashMap body) {
                ToastUtils.showCenter(HomeMainSearchActivity.this, String.valueOf(body.get("msg")));
            }
        }, this));
    }

    /** Taobao and Tmall (11, 12), JD (21) or PDD (31) details, with the goods as "good". */
    private void open(HashMap good) {
        // The type is parsed from its text form, so a missing or non-numeric type throws
        // NumberFormatException.
        int type = Integer.parseInt(String.valueOf(good.get("type")));
        // 21 opens JD and 31 opens PDD; every other value, including 11 and 12, opens the Taobao
        // screen. For example, type 12 opens ShopTaobaoInfoactivity.
        Class<?> screen = type == 21 ? ShopJingDongInfoactivity.class : type == 31 ? ShopPddInfoactivity.class : ShopTaobaoInfoactivity.class;
        // HashMap is Serializable, so the map travels as a Serializable extra under "good".
        startActivity(new Intent(this, screen).putExtra("good", good));
    }
}
