/*
 * Keeps one growing list of order maps that the inner adapter reads directly. LoadMoreWrapper
 * drives paging through the listener set in onCreateView, which asks for the page after the last
 * loaded one; searchFromTime restarts from page 1. Every request carries the stored type, status,
 * platform and month, and only a successful response moves page forward or changes the list.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A paged order list: type 1 the user's own orders, 2 the team's; status "all" or 0 paid, 1 settled,
 * 2 invalid. Its filter (platform, month) comes from initData and searchFromTime.
 */
public class OrderListFragment extends BaseFragment {
    /**
     * Index 0 is empty, so a status outside 1 to 3 shows no text.
     */
    private static final String[] STATUS = {"", "已付款", "已结算", "已失效"};
    private int type;
    private String status;
    /**
     * page is the last page that loaded, 0 at first, so the wrapper's first call asks for page 1;
     * orderType is the platform filter, 0 until a filtered call sets it.
     */
    private int page, orderType;
    /**
     * Empty until a filtered call sets a month.
     */
    private String time = "";
    private final ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private final OrderAdapter adapter = new OrderAdapter();
    /**
     * Given by the wrapper on its first load-more call and null before it, so the callbacks check
     * for null.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private View emptyView;

    /**
     * With this constructor type stays 0 and status null, and these are what every request sends.
     */
    public OrderListFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderListFragment(int type, String status) {
        this.type = type;
        this.status = status;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.orderlistfragment_layout, container, false);
        emptyView = mView.findViewById(R.id.orderlist_empty);
        RecyclerView listView = (RecyclerView) mView.findViewById(R.id.orderlist_listview);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        // the wrapper asks for the first page itself, then the next each time the end shows
        LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete)
                .setShowNoMoreEnabled(true).setListener(enabled -> {
                    loadMoreEnabled = enabled;
                    // Passes filter false, so paging keeps the stored month and platform and
                    // leaves the title alone.
                    initData(page + 1, time, orderType, false);
                }).into(listView);
        return mView;
    }

    /** Shows the orders of the month (e.g. "2026-12") on the chosen platform, from page 1. */
    public void searchFromTime(String time) {
        // The platform filter is kept; only the month and the page change.
        initData(1, time, orderType, true);
    }

    /** Loads a page (1 replaces the list); filter makes time and orderType the filter of later pages. */
    public void initData(final int page, String time, int orderType, boolean filter) {
        if (filter) {
            this.time = time;
            this.orderType = orderType;
            // a filter without a month (the platform filter) puts the title's month back to the prompt
            if (time.isEmpty() && getActivity() instanceof MyOrderActivity) ((TextView) getActivity().findViewById(R.id.right_text)).setText("选择月份");
        }
        MySelfService.getInstance(getContext()).getOrderList(type, status, orderType, time, page, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap body) {
                ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) body.get("data");
                // page moves only on success, so after a failure the next load-more asks for the
                // same page again.
                OrderListFragment.this.page = page;
                // Page 1 replaces the list; any later page, such as 3, is appended to it.
                if (page == 1) list.clear();
                list.addAll(rows);
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // An empty page turns load-more off; a page with rows keeps it on, so reaching the
                // end asks for more.
                if (loadMoreEnabled != null) loadMoreEnabled.setLoadMoreEnabled(!rows.isEmpty());
                // The adapter reads the list directly, so this call is what shows the change.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(HashMap body) {
                ToastUtils.showCenter(getContext(), String.valueOf(body.get("msg")));
                // A failure stops load-more until a later request returns rows.
                if (loadMoreEnabled != null) loadMoreEnabled.setLoadMoreEnabled(false);
            }
        }, this));
    }

    class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.orderlist_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HashMap<String, Object> order = list.get(position);
            View view = holder.itemView;
            // The type code picks the icon: "21" jidong_icon, "31" pinduoduo_icon, "12"
            // tianmao_icon, and anything else, a missing type included, taobao_icon.
            String platform = String.valueOf(order.get("type"));
            ((ImageView) view.findViewById(R.id.order_platform)).setImageResource("21".equals(platform) ? R.mipmap.jidong_icon
                    : "31".equals(platform) ? R.mipmap.pinduoduo_icon : "12".equals(platform) ? R.mipmap.tianmao_icon : R.mipmap.taobao_icon);
            ((TextView) view.findViewById(R.id.order_title)).setText(String.valueOf(order.get("title")));
            // Only an Integer counts; a string such as "2" or a missing status gives 0, which
            // shows empty text.
            int state = order.get("status") instanceof Integer ? (Integer) order.get("status") : 0;
            ((TextView) view.findViewById(R.id.order_status)).setText(STATUS[state > 0 && state < STATUS.length ? state : 0]);
            ((TextView) view.findViewById(R.id.order_info)).setText("订单号 " + order.get("order_sn") + "  " + order.get("created"));
            ((TextView) view.findViewById(R.id.order_money)).setText("付款￥" + order.get("pay_price") + "  预估佣金￥" + order.get("commission"));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
