/*
 * Builds the classify screen: a header list of configured top widgets above a tab strip and a
 * horizontally paging RecyclerView of brand pages. onCreateView binds the views, wires the reload
 * button of an embedded failure fragment, creates the handler and then calls bindData. bindData
 * takes the brand groups from application-wide config or, when that is empty, from a SuperService
 * request. Both paths post message 0 to the handler, which builds the pages in initViewPager from
 * its message queue. A failed request or an empty brand list posts 400, which hides the pager and
 * app bar and shows the failure view; child FirstFragment pages also post 400 here when their
 * first page fails.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.PageRecyclerViewAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.LoadViewFailFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.utils.NetworkUtils;
import com.by.yuquan.app.component.adapter.AutoViewAdapter;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.service.SuperService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.recyclerpager.PageRecyclerView;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyFragment extends BaseFragment {
    /**
     * Public so a child FirstFragment can post 400 to it; null until initHandler runs, so every
     * path that posts to it must come after that call.
     */
    public Handler handler;
    Unbinder unbinder;
    @BindView(R.id.rv_view_head)
    RecyclerView rv_view_head;
    @BindView(R.id.titleBar_content)
    RelativeLayout titleBarContent;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.collapsing_tool_bar)
    CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_super_search)
    LinearLayout llSuperSearch;
    @BindView(R.id.et_super_search)
    EditText etSuperSearch;
    @BindView(R.id.material_tablayout)
    SmartTabLayoutRecyclerView material_tablayout;
    @BindView(R.id.viewPage)
    PageRecyclerView viewPage;

    /**
     * Brand groups shown as tabs: each entry's "name" becomes a tab title and, from the second
     * entry on, its "data" list feeds an OtherFragment. bindData assigns it as a whole; nothing
     * edits it in place.
     */
    private ArrayList<HashMap> brandList = new ArrayList<>();
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    private AutoViewAdapter headerAdapter;
    /**
     * Failure view embedded in the layout and looked up by id; the null check and try blocks below
     * let the screen work without it.
     */
    private LoadViewFailFragment loadViewFailFragment;

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classifyfragment_layout, null);
        unbinder = ButterKnife.bind(this, view);
        ViewCompat.requestApplyInsets(((ViewGroup) (getActivity().findViewById(android.R.id.content))).getChildAt(0));
        try {
            loadViewFailFragment = (LoadViewFailFragment) getChildFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (loadViewFailFragment != null) {
                loadViewFailFragment.setTitleBarVisibility(View.GONE);
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reload runs only when ClickUtils.isFastClick() returns true. With no
                        // network it shows a toast and leaves the failure view up; otherwise it
                        // restores the pager and app bar that message 400 hid and loads again.
                        if (ClickUtils.isFastClick()){
                            if (!NetworkUtils.isNetWorkAvailable(getContext())) {
                                Toast.makeText(getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                loadViewFailFragment.setVisibility(View.GONE);
                                viewPage.setVisibility(View.VISIBLE);
                                appbar.setVisibility(View.VISIBLE);
                                bindData();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
        // Must run before bindData: the config path there posts to handler straight away, in the
        // same call.
        try {
            initHandler();
        } catch (Exception e) {
        }

        bindData();
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindData() {
        // With configured top widgets the header list shows them; without any, the collapsing
        // toolbar just gets a white background.
        if (AppApplication.SUPER_CONFIG_TOP != null && AppApplication.SUPER_CONFIG_TOP.size() > 0) {
            headerAdapter = new AutoViewAdapter(getContext(), AppApplication.SUPER_CONFIG_TOP);
            rv_view_head.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
            rv_view_head.setAdapter(headerAdapter);
        } else {
            collapsingToolBar.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Config data the application already holds is used first, with no request; only when it
        // is null or empty is the brand list fetched.
        if (AppApplication.SUPERDOORCONFIGDATA != null && AppApplication.SUPERDOORCONFIGDATA.size() > 0) {

            try {
                // The loop does not stop at a match, so if several entries carry the fixed title
                // the last one wins; with none, brandList keeps its previous value and
                // initViewPager then posts 400 if it is empty.
                for (int i = 0; i < AppApplication.SUPERDOORCONFIGDATA.size(); i++) {
                    if ("超级大牌".equals(AppApplication.SUPERDOORCONFIGDATA.get(i).get("title"))) {
                        brandList = (ArrayList<HashMap>) AppApplication.SUPERDOORCONFIGDATA.get(i).get("result");
                    }
                }
                // Posted rather than called, so initViewPager runs from the handler's queue on
                // both the config and the network path.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
//           超级的请求数据
            SuperService.getInstance(getActivity()).getBrandListAll(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap map) {
                    try {
                        // The reply's "data" list is searched the same way as the config; a null
                        // or empty list, or a failed cast, posts nothing, so the screen keeps what
                        // it showed before.
                        ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) map.get("data");
                        if (data != null && data.size() > 0) {
                            try {

                                for (int i = 0; i < data.size(); i++) {
                                    if ("超级大牌".equals(data.get(i).get("title"))) {
                                        brandList = (ArrayList<HashMap>) data.get(i).get("result");
                                    }
                                }
                                Message msg = new Message();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void fail(HashMap map) {
                    // A request failure switches the screen to the failure view through message
                    // 400.
                    handler.sendEmptyMessage(400);
                }
            }, ClassifyFragment.this));
        }
        // Both the search row and its text field open HomeMainSearchActivity on click.
        llSuperSearch.setOnClickListener(v -> {
            Intent homeMainSearchActivity = new Intent(getContext(), HomeMainSearchActivity.class);
            getContext().startActivity(homeMainSearchActivity);
        });
        etSuperSearch.setOnClickListener(v -> {
            Intent homeMainSearchActivity = new Intent(getContext(), HomeMainSearchActivity.class);
            getContext().startActivity(homeMainSearchActivity);
        });
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 0 builds the pages from brandList; code 400 swaps the pager and app bar for
                // the failure view; other codes are ignored. Returning false also lets the
                // Handler's own handleMessage run, which does nothing for a plain Handler.
                switch (msg.what) {
                    case 0:
                        initViewPager();
                        break;
                    case 400:
                        try {
                            loadViewFailFragment.setVisibility(View.VISIBLE);
                            loadViewFailFragment.setTitleBarVisibility(View.GONE);
                            viewPage.setVisibility(View.GONE);
                            appbar.setVisibility(View.GONE);
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    default:
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds tabs and pages from scratch on every call, including after a reload. Example: three
     * brand groups give three titles from their "name" values and the pages FirstFragment,
     * OtherFragment with group 2's data, OtherFragment with group 3's data; group 1's "data" is
     * not read.
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        for (int i = 0; i < brandList.size(); i++) {
            // A missing name becomes the text "null" through string concatenation rather than an
            // exception.
            list_Title.add("" + brandList.get(i).get("name"));
            if (i == 0) {
                fragmentList.add(new FirstFragment());
            } else {
                fragmentList.add(new OtherFragment((List) brandList.get(i).get("data")));
            }
        }
        // An empty brand list leaves nothing to page, so the failure view is shown instead.
        if (list_Title.size() == 0 || fragmentList.size() == 0) {
            handler.sendEmptyMessage(400);
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void stopIgnoringView(@NonNull View view) {
                super.stopIgnoringView(view);
            }

            @Override
            public void ignoreView(@NonNull View view) {
                super.ignoreView(view);
            }
        };
        // Lets the layout manager prefetch the neighbouring page's item in idle time while
        // swiping.
        layoutManager.setItemPrefetchEnabled(true);
        int defaultColor = ColorUtil.formtColor("#666666");
        int selectColor = ColorUtil.formtColor("#FFFF0036");
        // Tab text gets selectColor when selected and defaultColor otherwise, as worked out in
        // createColorStateList.
        material_tablayout.setDefaultTabTextColor(createColorStateList(defaultColor, selectColor, selectColor, defaultColor));
        material_tablayout.setSelectedIndicatorColors(selectColor);
        viewPage.setLayoutManager(layoutManager);
        if (viewPage != null) {
            // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
            // OnFlingListener, so the one left by an earlier call is cleared before the pager is
            // rebuilt.
            viewPage.setOnFlingListener(null);
            PageRecyclerViewAdapter adapter = new PageRecyclerViewAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title);
            viewPage.setAdapter(adapter);
            //（设置viewPage回弹效果，当滚动到边缘时）
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            // Snaps each fling or drag to exactly one page, so the RecyclerView pages like a
            // ViewPager.
            pagerSnapHelper.attachToRecyclerView(viewPage);
            //设置tab与viewPage滑动对应
            material_tablayout.attachToRecyclerView(viewPage);
            // Lets the tab strip follow item changes in the pager's adapter.
            adapter.registerAdapterDataObserver(material_tablayout.getAdapterDataObserver());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    /**
     * ColorStateList returns the color of the first state set that a view's state matches, in
     * array order. A selected view matches entry 0 and gets pressed; an unselected one matches
     * only the empty set at index 5 and gets normal. With the call in initViewPager, (default,
     * select, select, default), that is selectColor when selected and defaultColor otherwise.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected, android.R.attr.state_selected};
        states[2] = new int[]{android.R.attr.state_selected};
        states[3] = new int[]{android.R.attr.state_selected};
        states[4] = new int[]{android.R.attr.state_selected};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }
}
