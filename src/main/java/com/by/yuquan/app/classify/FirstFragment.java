/*
 * Shows the paged brand list of the first tab in ClassifyFragment's pager, with a load-more
 * footer. onCreateView sets up the adapter and its load-more wrapper, creates the handler and
 * requests page 1. Each time the footer is reached after data has arrived, onLoadMore raises page
 * and calls postData again. postData posts a cached copy of the page at once when there is one,
 * and also asks SuperService for it, caching any non-empty reply. Results and failures reach the
 * list only through the handler, which replaces the list on page 1 and appends on later pages.
 */
package com.by.yuquan.app.classify;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.service.SuperService;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FirstFragment extends BaseFragment {

    /**
     * Handle the wrapper passes to onLoadMore; null until the footer first asks for more, and used
     * to switch further loading off.
     */
    LoadMoreAdapter.Enabled loadMoreEnabled;
    Unbinder unbinder;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    private SuperBrandHaoAdapter superBrandHaoAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private Handler handler;
    private boolean brandlist_cache = false;
    /**
     * Handed to superBrandHaoAdapter; handleMessage changes it in place with clear and addAll and
     * then notifies the adapter, and never assigns a new list.
     */
    private ArrayList<HashMap> dataList = new ArrayList<>();
    /**
     * Page number used for both the cache key and the request; starts at 1 and grows by one per
     * onLoadMore.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_super_item_first, null);
        unbinder = ButterKnife.bind(this, view);
        superBrandHaoAdapter = new SuperBrandHaoAdapter(getActivity(), dataList);
        rvView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rvView.setAdapter(superBrandHaoAdapter);
        loadMoreAdapter = LoadMoreWrapper.with(superBrandHaoAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled = enabled;
                        // The footer's GIF shows the loading image from ImageUtils when that file
                        // exists, else the bundled loading_dialog drawable.
                        GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        File file = ImageUtils.getLoading_img(getContext());
                        if (file != null && file.exists()) {
                            Glide.with(getContext()).load(file).into(more_img);
                        } else {
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                        }
                        if (more_img != null) {
                            more_img.startAnimation();
                        }
                        // Page 1 is asked in onCreateView: the next page only once it is in.
                        if (dataList.isEmpty()) return;
                        page++;
                        postData();
                    }
                })
                .into(rvView);
        try {
            initHandler();
        } catch (Exception e) {
        }
        postData();
        return view;
    }

    private void postData() {
        // Reset on every call. It turns true only when a cached page was posted. Then the network
        // result only refreshes the cache and is not shown again. Each request keeps its own copy,
        // as a later page's call resets the field before an earlier reply is in.
        brandlist_cache = false;
        // Example: page 2 reads and writes the cache under "getBrandList2" and requests page "2"
        // from the server.
        String key = "getBrandList" + page;
        String data = CacheUtils.getInstance().getData(getContext(), key);
        if (!TextUtils.isEmpty(data)) {
            try {
                // A cached string that does not parse to a list, or fails the cast, is skipped,
                // and the request below still runs.
                ArrayList<HashMap> teamlist = (ArrayList<HashMap>) JsonUtils.stringToJsonObject(data);
                if (teamlist != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = teamlist;
                    handler.sendMessage(msg);
                    brandlist_cache = true;
                }
            } catch (Exception e) {
            }
        }
        final boolean cached = brandlist_cache;
        SuperService.getInstance(getActivity()).getBrandList("" + page, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                try {
                    ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) map.get("data");
                    // Only a non-empty reply is cached, so an empty last page leaves the cache for
                    // that key unchanged.
                    if (data != null && data.size() > 0) {
//                        缓存
                        CacheUtils.getInstance().setData(getContext(), key, data);
                    }
                    Message msg = new Message();
                    // A null list posts nothing; an empty one is still posted so handleMessage can
                    // switch load-more off.
                    if (!cached) {
                        if (data != null) {
                            msg.what = 0;
                            msg.obj = data;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void fail(HashMap map) {
                // Failure goes to case 400, which ends load-more and, on page 1, also shows the
                // parent's failure view.
                handler.sendEmptyMessage(400);
            }
        }, FirstFragment.this));
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Page 1 clears before adding, so posting page 1 again does not double the
                        // rows; later pages append.
                        if (page == 1) {
                            dataList.clear();
                            dataList.addAll((ArrayList<HashMap>) msg.obj);
                        } else {
                            dataList.addAll((ArrayList<HashMap>) msg.obj);
                        }
                        superBrandHaoAdapter.notifyDataSetChanged();
                        // An empty page means no more data: load-more is switched off and the
                        // position just past the last item, where the footer sits, is redrawn.
                        if (((ArrayList<HashMap>) msg.obj).size() == 0) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            superBrandHaoAdapter.notifyItemChanged(superBrandHaoAdapter.getDatas().size());
                        }
                        break;
                    case 400:
                        try {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            superBrandHaoAdapter.notifyItemChanged(superBrandHaoAdapter.getDatas().size());
                        } catch (Exception e) {

                        }
                        try {
                            // Only a failure on the first page is forwarded to ClassifyFragment,
                            // which then hides the whole pager; a failure on a later page only
                            // stops loading more.
                            if (getParentFragment() instanceof ClassifyFragment) {
                                ClassifyFragment fragment = (ClassifyFragment) getParentFragment();
                                if (fragment != null && fragment.handler != null) {
                                    if (page == 1) {
                                        fragment.handler.sendEmptyMessage(400);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        break;
                    default:
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
