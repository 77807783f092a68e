/*
 * Shows a team order screen: a ViewPager of four OrderListFragment pages, each built with a status
 * string and labelled by the tab strip, plus a filter popup that reloads a page for a chosen order
 * type. onActivityCreated runs initViewPager after onCreateView has inflated and bound the views.
 * A page listener tracks the selected index in currutPage. The filter button opens the popup for
 * the page at currutPage, and each of the popup's four options sets the shared order_type and
 * calls initData on that page. searchFromTime forwards a time value to the page the pager
 * currently shows.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerStateAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ColorUtil;

import java.util.ArrayList;

public class MyTeamOrderFragment extends BaseFragment {
    @BindView(R.id.myteamorder_tablayout)
    public SlidingTabLayout myteamorder_tablayout;
    @BindView(R.id.myteamorder_viewpager)
    public ViewPager myteamorder_viewpager;
    /**
     * Pages and titles are paired by index, and initViewPager replaces both lists.
     */
    private ArrayList<BaseFragment> fragmentList =new ArrayList<>();
    private ArrayList<String> list_Title =new ArrayList<>();
    /**
     * Created anew on each showShoppingType call; the option listeners dismiss whichever popup was
     * created last.
     */
    private PopupWindow popupWindow;
    /**
     * Popup content, inflated once and reused, so option colours carry over from one opening to
     * the next.
     */
    private View shopTypeView;
    // page the filter popup was last opened for
    private OrderListFragment orderlistfragment;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, and ButterKnife binds the annotated fields onto mView before
        // the base class's onCreateView runs.
        mView = inflater.inflate(R.layout.myteamorderfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();

    }

    private void initViewPager() {
        fragmentList =new ArrayList<>();
        list_Title = new ArrayList<>();
        // Page order fixes each tab's status: "all" under 全部 (all), "0" under 已付款 (paid), "1"
        // under 已结算 (settled), "2" under 已失效 (expired).
        fragmentList.add(new OrderListFragment(2,"all"));
        fragmentList.add(new OrderListFragment(2,"0"));
        fragmentList.add(new OrderListFragment(2,"1"));
        fragmentList.add(new OrderListFragment(2,"2"));
        list_Title.add("全部");
        list_Title.add("已付款");
        list_Title.add("已结算");
        list_Title.add("已失效");
        myteamorder_viewpager.setAdapter(new ViewPagerStateAdapter(getChildFragmentManager(), getContext(), fragmentList, list_Title));
        // The tab strip follows the pager whose adapter was set just above.
        myteamorder_tablayout.setViewPager(myteamorder_viewpager);
        myteamorder_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the index is kept, and showShoppingType reads it to pick the page. It
                // starts at 0, matching the first page.
                currutPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Uses the pager's current item rather than currutPage. Any exception is swallowed, for
     * example a cast failure or an out-of-range index before initViewPager has filled the list,
     * and then the call does nothing.
     */
    public void searchFromTime(String time) {
        try {
            ((OrderListFragment)fragmentList.get(myteamorder_viewpager.getCurrentItem())).searchFromTime(time);
        }catch (Exception e){

        }
    }

    @OnClick(R.id.shaixuan_layout)
    public void shaixuanClickLister(View v) {
        // The popup opens only when ClickUtils.isFastClick returns true.
        if(ClickUtils.isFastClick()){
            showShoppingType();
        }
    }
    @BindView(R.id.shaixuan_layout)
    public LinearLayout shaixuan_layout;
    private int currutPage=0;
    /**
     * One value is shared by all four pages, and the popup's highlight is shared with it.
     */
    public int order_type=1; // 0全部 1淘宝 2京东 3 拼多多
    private void showShoppingType() {
        // Stored in a field so the listeners, which are created only once with the first view, act
        // on the page that is current at the latest opening rather than the first.
        orderlistfragment=(OrderListFragment) fragmentList.get(currutPage);
        if (shopTypeView == null) {
            shopTypeView = View.inflate(getContext(), R.layout.popupwindow_shop_type_layout, null);
            TextView tv_select_all = (TextView) shopTypeView.findViewById(R.id.tv_select_all);
            TextView tv_select_tb = (TextView) shopTypeView.findViewById(R.id.tv_select_tb);
            TextView tv_select_jd = (TextView) shopTypeView.findViewById(R.id.tv_select_jd);
            TextView tv_select_pdd = (TextView) shopTypeView.findViewById(R.id.tv_select_pdd);

            // The selected option is drawn in #FFFF5847. Each handler resets all four options to
            // #333333 and then highlights its own.
            tv_select_all.setTextColor(ColorUtil.formtColor("#FFFF5847"));
            tv_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    // For example, choosing this option passes 0 to initData along with page 1 and
                    // an empty string.
                    order_type=0;
                    orderlistfragment.initData(1, "", order_type, true);
                    tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                    tv_select_all.setTextColor(ColorUtil.formtColor("#FFFF5847"));
                }
            });
            // Sets type 1. This handler calls initData after recolouring, while the other three
            // call it before.
            tv_select_tb.setOnClickListener(v -> {
                popupWindow.dismiss();
                order_type=1;
                tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#FFFF5847"));
                orderlistfragment.initData(1, "", order_type, true);
            });
            tv_select_jd.setOnClickListener(v -> {
                popupWindow.dismiss();
                order_type=2;
                orderlistfragment.initData(1, "", order_type, true);
                tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#FFFF5847"));
            });
            tv_select_pdd.setOnClickListener(v -> {
                popupWindow.dismiss();
                order_type=3;
                orderlistfragment.initData(1, "", order_type, true);
                tv_select_all.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_tb.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_jd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#333333"));
                tv_select_pdd.setTextColor(ColorUtil.formtColor("#FFFF5847"));
            });
        }
        // A MeasureSpec value of 0 means UNSPECIFIED, so the view reports its natural size, which
        // the next lines use as the popup's width and height.
        shopTypeView.measure(0, 0);
        popupWindow = new PopupWindow(shopTypeView);
        popupWindow.setWidth(popupWindow.getContentView().getMeasuredWidth());
        popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        // Focusable together with outside touchable lets a tap outside the popup or the back key
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Anchored below the filter button.
        popupWindow.showAsDropDown(shaixuan_layout);
    }
}
