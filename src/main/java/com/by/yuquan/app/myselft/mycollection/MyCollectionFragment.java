/*
 * Loads the user's collection page by page from MySelfService into a list shared with
 * CollectionAdapter, and deletes the items the user has checked. Network callbacks never touch
 * views directly; they post to handler, which updates the list, the empty and failure views, and
 * the load-more footer. page is the shared cursor: pull-to-refresh and reload reset it to 1,
 * load-more raises it, and a failed later page steps it back. onViewCreated must build the handler
 * before initView wires up the listeners that start requests.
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

/**
 * Paged list of collected items with pull-to-refresh, load-more and multi-select delete. Network
 * callbacks post to handler with what = 0 for page data, 1 for a finished delete, -1 for a failed
 * delete and 400 for a failed load.
 */
public  class MyCollectionFragment extends BaseFragment{

    @BindView(R.id.collection_listview)
    public RecyclerView collection_listview;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;

    /**
     * This same instance is handed to CollectionAdapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<HashMap<String,Object>> list =new ArrayList<>();
    public CollectionAdapter adapter;
    /**
     * Zero until the first request, 1 after a refresh or reload, then raised by each load-more.
     */
    private int page =0;
    /**
     * Assigned only in onLoadMore; the handler uses it to switch load-more on or off after each
     * page.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Null when the no-argument constructor is used, in which case the adapter gets no selection
     * listener.
     */
    private CollectionAdapter.OnSelectedLister onSelectedLister;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private LoadViewFailFragment loadViewFailFragment;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    public MyCollectionFragment(){
        
    }
    @SuppressLint("ValidFragment")
    public MyCollectionFragment(CollectionAdapter.OnSelectedLister onSelectedLister){
        this.onSelectedLister =onSelectedLister;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root is kept in mView, which initListView searches again
        // later.
        mView=inflater.inflate(R.layout.mycollectionfragment_layout, null);
        unbinder = ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before any request can post back to it; initHandler declares
        // Exception, and any failure there is swallowed.
        try {
            initHandler();
        }catch (Exception e){

        }
        initErrorView();
        initView();
    }


    private void initErrorView() {
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
        // The layout's default no-data text stays unless NODATA_TEXT is non-empty and is not the
        // literal string "null".
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }
    }
    private void initView(){
        try {
            // The failure view is a child fragment found by id; when it is absent no reload
            // listener is set, but the list is still set up.
            loadViewFailFragment = (LoadViewFailFragment) getChildFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (loadViewFailFragment != null) {
                loadViewFailFragment.setTitleBarVisibility(View.GONE);
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when ClickUtils.isFastClick() returns true; with no network it
                        // just shows a toast and the failure view stays up.
                        if (ClickUtils.isFastClick()) {
                            boolean netWork = NetworkUtils.isNetWorkAvailable(getContext());
                            if (!netWork) {
                                Toast toast = Toast.makeText(getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                // Swaps the failure view back out for the list before reloading
                                // from page 1.
                                swiperefreshlayout.setVisibility(View.VISIBLE);
                                loadViewFailFragment.setVisibility(View.GONE);
                                reload();
                            }
                        }
                    }
                });
            }
        }catch (Exception e){

        }
        initListView();
    }
    private Handler handler;
    private void initHandler() throws Exception {
        // Created without an explicit Looper, so messages are handled on the thread that ran
        // onViewCreated.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                        }catch (Exception e){

                        }
                        ArrayList<HashMap<String,Object>> arrayList= (ArrayList<HashMap<String, Object>>) msg.obj;

                        // Page 1 replaces the whole list and resets the adapter's selection count;
                        // an empty first page shows the no-message layout and leaves the switch.
                        if(page ==1){
                            list.clear();
                            adapter.reSetSelectNumber();
                            if(arrayList.size() ==0){
                                nomessage_layout.setVisibility(View.VISIBLE);
                                collection_listview.setVisibility(View.GONE);
                                break;
                            }else{
                                nomessage_layout.setVisibility(View.GONE);
                                collection_listview.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page ends paging: load-more is disabled and the "no more"
                        // footer is shown.
                        if(arrayList.size()==0&&page!=1){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        list.addAll(arrayList);
                        // Fewer than five items in total disables load-more with no footer. For
                        // example, a page 1 of 3 items stops here, while a page 1 of 10 items
                        // reaches setLoadMoreEnabled(true).
                        if(list.size()<5){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        loadMoreEnabled.setLoadMoreEnabled(true);
                        adapter.notifyDataSetChanged();

                        break;
                    case 1:
                        // delList holds the same comma-joined ids that delItems sent, split back
                        // into single ids and matched against each item's "id".
                        String[] delArray =delList.split(",");
                        int listSize = list.size();
                        for(int i = 0;i <listSize;i++){
                            for(int k = 0;k<delArray.length;k++){
                                if(delArray[k].equals(list.get(i).get("id"))){
                                    list.remove(i);
                                    // Keeps the loop bound within the shrinking list, and steps i
                                    // back so that the item moved up into i is checked too.
                                    listSize--;
                                    i--;
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Toast toast = Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // After the local removal, a Message with what = 74 is posted on the
                        // default EventBus for other subscribers.
                        Message message  =new Message();
                        message.what = 74;
                        EventBus.getDefault().post(message);

                        break;
                    case -1:
                        ToastUtils.showCenter(getContext(), "删除失败");
                        break;
                    // The failure view replaces the list only on page 0 or 1 with nothing shown
                    // yet. A later page failing stops the spinner, is taken back and loses its
                    // loading footer; a refresh starts again from page 1.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                        }catch (Exception e){

                        }
                        try {
                            if (page == 0 || page == 1) {
                                if (list.size() <= 0) {
                                    swiperefreshlayout.setVisibility(View.GONE);
                                    loadViewFailFragment.setVisibility(View.VISIBLE);
                                }
                            }
                        }catch (Exception e){

                        }
                        // For example, if page 3 fails, page goes back to 2, so the next load-more
                        // requests page 3 again.
                        if (page > 1) {
                            page--;
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }
    private void initListView(){
        collection_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        adapter = new CollectionAdapter(getContext(),list);
        collection_listview.setAdapter(adapter);

        if(this.onSelectedLister!=null){
            adapter.setOnSelectedLister(onSelectedLister);
        }
        // Looks up swiperefreshlayout again by id inside mView and overwrites the bound field with
        // the view found there.
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // onRefresh restarts from page 1, and onPullEnable switches the header text between the
        // release label and the pull label.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                page = 1;
                initData(page);
            }

            @Override
            public void onPullDistance(int i) {
            }

            @Override
            public void onPullEnable(boolean b) {
                refresh_textview.setText(b?"松开刷新":"下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);

            }
        });

        // Wraps adapter with the loading-footer, no-more and load-failed layouts and installs the
        // wrapper into collection_listview; the no-more view starts out enabled.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Kept so that the handler can later enable or disable load-more once the
                        // page's result arrives.
                        loadMoreEnabled= enabled;
                        GifImageView more_img = (GifImageView)loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        // A loading image file from ImageUtils is used when one exists; otherwise
                        // the bundled loading_dialog drawable is shown.
                        File file = ImageUtils.getLoading_img(getContext());
                        if(file!=null){
                            Glide.with(getContext()).load(file).into(more_img);
                        }else{
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                        }
                        if(more_img!=null){
                            more_img.startAnimation();
                        }
                        // Pre-increment: after page 1, the next request asks for page 2, and
                        // initData stores that value back into page.
                        initData(++page);
                    }
                }).into(collection_listview);

        collection_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // pull-to-refresh is only enabled while the first child is at the top
                int top = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    // The first child's top turns negative once the list is scrolled past its
                    // start.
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

    private void reload(){
        // Repeats the onRefresh steps for the failure view's reload button.
        refresh_textview.setText("正在刷新");
        refresh_imageview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        page =1;
        initData(page);
    }
    private void initData(int page){
        // The parameter shadows the field; it is stored so that the handler reads the response
        // against the page that was requested.
        this.page =page;

        MySelfService.getInstance(getContext()).getMyFoodInfo("1", String.valueOf(page), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                // When the response has no "data" entry, nothing is posted, so the list and the
                // refresh spinner stay as they are.
                if(hashMap.get("data")!=null){
                    Message message =new Message();
                    message.what=0;
                    message.obj=hashMap.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(400);
            }
        },MyCollectionFragment.this));
    }
    /**
     * Filled by delItems and read by the handler's case 1 after a successful delete.
     */
    private String delList="";
    public void delItems(){
        delList="";
        StringBuffer delListBuffer =new StringBuffer();
        for(int i=0;i<list.size();i++){
            // An item is selected only when its "isChecked" value is the string "1".
            if("1".equals(list.get(i).get("isChecked"))){
                delListBuffer.append(list.get(i).get("id"));
                delListBuffer.append(",");
            }
        }
        // Drops the trailing comma: checked ids 3 and 8 build "3,8,", which is trimmed to "3,8".
        if (delListBuffer.length() > 0) {
            delList = delListBuffer.delete(delListBuffer.length() - 1, delListBuffer.length()).toString();
        }
        // With nothing checked, the user gets a toast and no request is sent.
        if("".equals(delList)){
            Toast toast = Toast.makeText(getContext(), "请选择删除对象", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // On success, the handler's case 1 removes the same ids locally. A failure posts -1 and
        // the list stays as it is.
        MySelfService.getInstance(getContext()).delete_collection(delList, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(-1);
            }
        },MyCollectionFragment.this));
    }

}
