/*
 * Shows four order entries. The Taoke entry starts MyOrderActivity with type 1, and the other
 * three each build a Linked holding only a path and hand it to ActivityManager, which decides what
 * opens.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.model.Linked;

/**
 * The order menu: Taoke orders open the user's own order list; mall, OTO and credit-card orders
 * open their H5 order pages.
 */
public class MyOrderMenuFragment extends BaseFragment {
    @BindView(R.id.taoke_layout)
    RelativeLayout taoke_layout;
    @BindView(R.id.shangcheng_layout)
    RelativeLayout shangcheng_layout;
    @BindView(R.id.oto_layout)
    RelativeLayout oto_layout;
    @BindView(R.id.xingyongka_layout)
    RelativeLayout xingyongka_layout;
    @BindView(R.id.otoName)
    TextView otoName;
    @BindView(R.id.shangchengName)
    TextView shangchengName;
    @BindView(R.id.taokeName)
    TextView taokeName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, since the fragment manager adds the
        // returned view.
        mView = inflater.inflate(R.layout.myordermenufragment_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        setTitleName("我的订单");
        return mView;
    }

    @OnClick({R.id.taoke_layout, R.id.shangcheng_layout, R.id.oto_layout, R.id.xingyongka_layout})
    void onItemClickLister(View view) {
        // Only these four ids are routed here, since the OnClick binding lists just them.
        switch (view.getId()) {
            case R.id.taoke_layout:
                // Type 1 makes MyOrderActivity load OrderListFragment with status "all" instead of
                // the team orders.
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("type", 1));
                break;
            case R.id.shangcheng_layout:
                open("/mall/order");
                break;
            case R.id.oto_layout:
                open("/oto/order");
                break;
            case R.id.xingyongka_layout:
                open("/card/order");
                break;
        }
    }

    private void open(String url) {
        Linked linked = new Linked();
        linked.setUrl(url);
        // Only the url is set on the Linked; its other fields stay at their defaults.
        ActivityManager.getInstance().startActivity(getContext(), linked);
    }
}
