/*
 * Shows the user's footprint entries in a paged RecyclerView and deletes the rows the user has
 * checked. Server callbacks never touch views directly; they post Messages to a main-thread
 * Handler: what 0 carries page data to initDataView, 1 and -1 report the delete result, and 400
 * reports a failed load. The Handler, the list backing CollectionAdapter, page, loadMoreEnabled
 * and delList are shared by all of these paths. Pull-to-refresh and the failure view's reload
 * button restart at page 1, the load-more footer advances page, and a failed later page steps it
 * back.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.adapter.CollectionAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.LoadViewFailFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.utils.NetworkUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MyFootprintFragment extends BaseFragment {

    @BindView(R.id.myfootprint_listview)
    public RecyclerView myfootprint_listview;
    /**
     * Built over the same list object, so every in-place change to list becomes visible once a
     * notify call runs.
     */
    public CollectionAdapter adapter;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    private LoadViewFailFragment loadViewFailFragment;
    /**
     * Rows as maps; this class reads only the "id" and "isChecked" keys, and mutates the list in
     * place instead of replacing it.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle passed to onLoadMore; kept so that later results can switch further automatic loading
     * on or off.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Page last requested; 1 means a fresh first page, which replaces the list instead of
     * appending to it.
     */
    private int page = 0;
    private Handler handler;
    /**
     * Comma-joined ids from the last delItems request; message 1 reads it back once the server
     * confirms, so it must not change between request and reply.
     */
    private String delList = "";

    private CollectionAdapter.OnSelectedLister onSelectedLister;
    /**
     * Android recreates fragments through this public no-argument constructor, in which case
     * onSelectedLister stays null.
     */
    public MyFootprintFragment(){

    }

    @SuppressLint("ValidFragment")
    public MyFootprintFragment(CollectionAdapter.OnSelectedLister onSelectedLister) {
            this.onSelectedLister = onSelectedLister;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view to the container
        // itself.
        mView = inflater.inflate(R.layout.myfootprintfragment_layout, null);
        // Fills the @BindView fields through MyFootprintFragment_ViewBinding; unbinder is what
        // releases them later.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created first because the listeners set up in initView end in requests whose callbacks
        // post to this handler.
        initHandler();
        initView();
        initErrorView();
    }

    private void initErrorView(){
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(),R.mipmap.no_msg_bg));
        // Configured text replaces the layout's default only when it is non-empty and not the
        // literal string "null".
        if(!TextUtils.isEmpty(AppApplication.NODATA_TEXT)&&!"null".equals(AppApplication.NODATA_TEXT)){
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }
    }
    private void initView() {
        try {
            // The failure view is a child fragment from the layout; the try block means a missing
            // or differently typed fragment only skips the reload wiring.
            loadViewFailFragment = (LoadViewFailFragment)
                    getChildFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (loadViewFailFragment != null) {
                loadViewFailFragment.setTitleBarVisibility(View.GONE);
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap is acted on only when ClickUtils.isFastClick returns true.
                        if (ClickUtils.isFastClick()) {

                            // Without a network the failure view stays up and no request is sent.
                            if (!NetworkUtils.isNetWorkAvailable(getContext())) {
                                Toast toast = Toast.makeText(getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            swiperefreshlayout.setVisibility(View.VISIBLE);
                            loadViewFailFragment.setVisibility(View.GONE);
                            reload();
                        }
                    }
                });
            }
        }catch (Exception e){

        }
        myfootprint_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        adapter = new CollectionAdapter(getContext(), list);
        if(onSelectedLister != null){
            adapter.setOnSelectedLister(onSelectedLister);
        }
        myfootprint_listview.setAdapter(adapter);
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // The callbacks below update refresh_textview, refresh_imageview and progressBar, which
        // must already exist when a pull begins.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Resetting to 1 makes initDataView clear the list and selection before filling it
                // again.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // Label follows whether releasing now would trigger a refresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        // Adds footer states around the adapter: loading, no more items and load failed.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Loading animation uses the image file from ImageUtils when one exists,
                        // otherwise the bundled loading_dialog drawable.
                        GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        File file = ImageUtils.getLoading_img(getContext());
                        if(file != null){
                            Glide.with(getContext()).load(file).into(more_img);
                        }else {
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                        }
                        if (more_img != null) {
                            more_img.startAnimation();
                        }
                        // Stored so that initDataView and the 400 case can stop further load-more
                        // calls.
                        loadMoreEnabled = enabled;
                        // Example: after page 1 has been shown, the next footer trigger requests
                        // page 2.
                        page += 1;
                        initData(page);
                    }
                })
                .into(myfootprint_listview);
        myfootprint_listview.setOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first laid-out child's top is at or
                // below the list's top edge, so a pull in mid-list scrolls instead of refreshing;
                // an empty list counts as at the top.
                int top;
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    top = 0;
                } else {
                    top = recyclerView.getChildAt(0).getTop();
                }
                swiperefreshlayout.setEnabled(top >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }



    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:

                        ArrayList data = (ArrayList) msg.obj;
                        initDataView(data);
                        break;
                    case 1:
                        // Removes every row whose "id" value equals one of the ids that were sent;
                        // a match requires the stored id to be an equal String.
                        String[] dels = delList.split(",");
                        int len = list.size();
                        for (int i = 0; i < len; i++) {
                            for (int k = 0; k < dels.length; k++) {
                                if (dels[k].equals(list.get(i).get("id"))) {
                                    list.remove(i);
                                    // The loop bound shrinks with each removal so the index stays
                                    // within the list, and i steps back so that the row moved up
                                    // into i is checked too.
                                    len-=1;
                                    i-=1;
                                    break;
                                }

                            }
                        }
                        adapter.notifyDataSetChanged();
                        Toast toast1 = Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT);
                        toast1.setGravity(Gravity.CENTER, 0, 0);
                        toast1.show();
                        // Message with what 73 is posted on the default EventBus for other
                        // subscribers after the local list has changed.
                        Message message = new Message();
                        message.what = 73;
                        EventBus.getDefault().post(message);
                        break;
                    case -1:
                        ToastUtils.showCenter(getContext(), "删除失败");
                        break;
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                        } catch (Exception ex) {
                        }
                        // show the load-failed view only when the first page failed and nothing is listed
                        try {
                            // Page 0 means nothing has been loaded yet; page 1 is a first-page
                            // load or a refresh.
                            if ((page == 0 || page == 1 )&& list.size() <= 0) {
                                swiperefreshlayout.setVisibility(View.GONE);
                                loadViewFailFragment.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception exc){}
                        // A later page that failed is taken back and its loading footer removed;
                        // a refresh starts again from page 1.
                        if (page > 1) {
                            page -= 1;
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                        }
                }

                // Returning false lets Handler.handleMessage also run after this callback.
                return false;
            }
        });
    }

    /**
     * Same steps as a pull refresh, started from the failure view's reload button.
     */
    private void reload() {
        refresh_textview.setText("正在刷新");
        refresh_imageview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        page = 1;
        initData(page);
    }

    private void initData(int page) {
        // Recorded before the request so that the Handler cases read the page that was actually
        // requested.
        this.page = page;
        MySelfService.getInstance(getContext())
                .getMyFoodInfo("2", String.valueOf(page), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Message message = new Message();
                        message.what = 0;
                        // The "data" value is cast to ArrayList in case 0 and handed to
                        // initDataView.
                        message.obj = msg.get("data");
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap map) {
                        handler.sendEmptyMessage(400);
                    }
                },this));
    }

    private void initDataView(ArrayList data) {
        try {
            swiperefreshlayout.setRefreshing(false);
        } catch (Exception ex) {
        }
        // A first page replaces everything and resets the adapter's selection; an empty first page
        // shows the no-data layout and stops here.
        if (page == 1) {
            list.clear();
            adapter.reSetSelectNumber();
            if (data.size() == 0) {
                nomessage_layout.setVisibility(View.VISIBLE);
                myfootprint_listview.setVisibility(View.GONE);
                return;
            } else {
                nomessage_layout.setVisibility(View.GONE);
                myfootprint_listview.setVisibility(View.VISIBLE);
            }
        }
        // An empty later page means the end: loading stops and the no-more footer is shown.
        if (data.size() == 0 && page != 1) {
            loadMoreEnabled.setLoadMoreEnabled(false);
            loadMoreAdapter.setShowNoMoreEnabled(true);
            adapter.notifyDataSetChanged();
        } else {
            // Insert position for the new rows; example: 10 rows held and 10 arrive, so
            // notifyItemRangeInserted(10, 10).
            int star = list.size();
            list.addAll(data);
            // Fewer than 5 rows in total turns loading off without showing the no-more footer; 5
            // or more keeps loading on. Page 1 redraws the whole list, while a later page
            // announces only the inserted range.
            if (list.size() < 5) {
                loadMoreEnabled.setLoadMoreEnabled(false);
                loadMoreAdapter.setShowNoMoreEnabled(false);
                if (page == 1) {
                    adapter.notifyDataSetChanged();
                }else {
                    adapter.notifyItemRangeInserted(star, data.size());
                }
            } else {
                loadMoreEnabled.setLoadMoreEnabled(true);
                if (page == 1) {
                    adapter.notifyDataSetChanged();
                }else {
                    adapter.notifyItemRangeInserted(star, data.size());
                }
            }
        }
    }

    /**
     * Builds delList from the rows whose "isChecked" is "1" and drops the trailing comma; example:
     * checked ids 7 and 9 give "7,9". Success posts 1, which removes those rows locally, and
     * failure posts -1.
     */
    public void delItems() {
        delList = "";
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if("1".equals(list.get(i).get("isChecked"))){
                stringBuffer.append(list.get(i).get("id"));
                stringBuffer.append(",");
            }
        }
        if(stringBuffer.length()>0) {
            delList = stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length()).toString();
        }

        // No row is checked, so the user is prompted and no request is sent.
        if("".equals(delList)){
            Toast toast = Toast.makeText(getContext(), "请选择删除对象", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }else{
            MySelfService.getInstance(getContext()).delete_collection(delList, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void fail(HashMap map) {
                    handler.sendEmptyMessage(-1);
                }
            },this));
        }

    }


}
