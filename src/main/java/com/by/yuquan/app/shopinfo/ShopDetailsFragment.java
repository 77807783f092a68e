/*
 * Shows a product's detail images as a vertical list in a fragment, and lets the user ask the host
 * activity to load more. Each of the three init methods builds a list of image addresses and
 * replaces the adapter of the same RecyclerView. The first takes img sources from HTML, the second
 * takes paths from HTML fragments in a pages list, and the third takes a ready list. Tapping
 * tv_detail_more hides it and its line, then posts an EventBus Message whose what code depends on
 * which shop activity hosts the fragment.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShopDetailsFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.HtmlViewFromt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopDetailsFragment extends BaseFragment{
    @BindView(R.id.shopdetails_iamgee_list)
    public RecyclerView shopdetails_iamgee_list;
    /**
     * Replaced on every init call. Each call sets a new adapter and a new layout manager instead
     * of updating the old ones.
     */
    public ShopDetailsFragmentAdapter adapter;
    private final String TAG = "ShopDetailsFragment";
    @BindView(R.id.gooddetails_title_layout)
    public LinearLayout gooddetails_title_layout;
    @BindView(R.id.tv_detail_more)
    public TextView tv_detail_more;
    @BindView(R.id.v_line)
    public View v_line;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shopdetailsfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is set here, after onCreateView has bound tv_detail_more and v_line.
        tv_detail_more.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                tv_detail_more.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                Message event = new Message();
                // The code is 80 for ShopTaobaoInfoactivity, 81 for ShopJingDongInfoactivity and
                // 82 for ShopPddInfoactivity. Any other host posts a Message with what left at 0,
                // and the views stay hidden.
                if (getActivity() instanceof ShopTaobaoInfoactivity) {
                    event.what = 80;
                } else if (getActivity() instanceof ShopJingDongInfoactivity) {
                    event.what = 81;
                } else if (getActivity() instanceof ShopPddInfoactivity) {
                    event.what = 82;
                }
                // Posted to the default EventBus, so any subscriber registered for Message
                // receives it; the fragment keeps no reference to the receiver.
                EventBus.getDefault().post(event);
       }
        });
    }

    public void initData(HashMap<String,Object> goodBaseInfo) {
        // The info value is HTML. String.valueOf turns a missing value into the text null before
        // HtmlViewFromt.getImgSrc builds the list from it.
        List<String> list = HtmlViewFromt.getImgSrc(String.valueOf(goodBaseInfo.get("info")));
        // getContext() is null when the fragment is not attached. The list is then only logged
        // about and discarded.
        if(getContext()==null){
            Log.i(TAG,"----------getContext  is null------------");
        }else{
            adapter = new ShopDetailsFragmentAdapter(getContext(), list);
            shopdetails_iamgee_list.setNestedScrollingEnabled(false);
            shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
            shopdetails_iamgee_list.setAdapter(adapter);
        }
    }

    public void initDataForUrl(HashMap<String,Object> goodBaseInfo) {
        // pages must be present, because iamges.size() is called without a null check.
        ArrayList iamges=(ArrayList)goodBaseInfo.get("pages");
        List<String> list=new ArrayList<>();
        // For example, "<p>a.jpg</p>" gives start 3 and end 8, so the path is "a.jpg", stored as
        // "http:a.jpg_600x600.jpg". An entry with no '>', or with its last '<' before its first
        // '>' (a lone tag such as "<img/>"), holds no such path and is skipped.
        for(int i=0;i<iamges.size();i++){
            int start=String.valueOf(iamges.get(i)).indexOf(">")+1;
            int end=String.valueOf(iamges.get(i)).lastIndexOf("<");
            if(start==0||end<start){
                continue;
            }
            String path=String.valueOf(iamges.get(i)).substring(start,end);
            // A jpg or png path with no gif anywhere in it gets the size suffix. A path mentioning
            // gif is kept at its own size, and any other path is dropped.
            if((path.contains("jpg")|| path.contains("png") )&&!path.contains("gif")){
                // The check looks for http anywhere in the path, so https addresses are also left
                // unprefixed.
                if(!path.contains("http")){
                    path="http:"+path;
                }
                path=path+"_600x600.jpg";
                list.add(path);
            }else if(path.contains("gif")){
                if(!path.contains("http")){
                    path="http:"+path;
                }
                list.add(path);
            }
        }
        if(getContext()==null){
            Log.i(TAG,"----------getContext  is null------------");
        }else{
            adapter = new ShopDetailsFragmentAdapter(getContext(), list);
            shopdetails_iamgee_list.setNestedScrollingEnabled(false);
            shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
            shopdetails_iamgee_list.setAdapter(adapter);
        }
    }

    /**
     * Uses the list as given, with no filtering or prefixing, and expects the fragment to be
     * attached.
     */
    public void initData(ArrayList<String> images) {
        adapter = new ShopDetailsFragmentAdapter(getContext(), images);
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);
    }

}
