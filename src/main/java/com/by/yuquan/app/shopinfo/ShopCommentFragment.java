/*
 * Shows one product's review summary and shop block in a fragment, and opens web pages for the
 * shop and the full review list. setOrigin_id, initShopLogo and initData are called from outside
 * and store the state the click handlers read later: origin_id for lookcomment, type and shopUrl
 * for gotoShop. initData fills the shop name and icon, up to three scores, the review count and
 * the first review, which includes its text, its date with sku info, an avatar, a name and images
 * shown in a nine-grid. Both click handlers share mLastClickTime.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.Theme;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCommentFragment extends BaseFragment {
    @BindView(R.id.shopcomment_layout_nine_grid)
    public MyNineGridLayout shopcomment_layout_nine_grid;
    @BindView(R.id.totalCount)
    public TextView totalCount;
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.time_goodinfo)
    public TextView time_goodinfo;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.pinglun_content)
    public TextView pinglun_content;
    @BindView(R.id.gotoShop)
    public TextView gotoShop;
    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_2)
    public TextView score_2;
    @BindView(R.id.score_3)
    public TextView score_3;
    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;
    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;
    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;
    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;
    /**
     * Shared by gotoShop and lookcomment. A tap on either one within 1000 ms of the last accepted
     * tap on either one is ignored.
     */
    private long mLastClickTime = 0;
    private String origin_id;
    /**
     * Platform code set by initShopLogo. Its default, 11, is one of the two values for which
     * gotoShop opens the shop page.
     */
    private int type=11;
    /**
     * Set by initData. It stays empty when the data has no shopUrl, and gotoShop then shows a
     * toast instead of opening a page.
     */
    private String shopUrl="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before Theme.setThemeColor so that gotoShop is non-null when it is
        // themed. mView and unbinder are fields inherited from BaseFragment.
        mView = inflater.inflate(R.layout.shopcommentfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        Theme.setThemeColor(gotoShop, 5);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public void initShopLogo(int type){
        this.type=type;
        // Each of 11, 12, 21 and 31 selects its own logo. Any other value shows the same icon as
        // 11, but the raw value is still stored, and gotoShop reads it.
        switch (type){
            case 11:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    /**
     * Expects data.rate to be a map holding totalCount and rateList, which is a list of review
     * maps, and data.score to be a list. Any exception is swallowed by the outer catch, leaving
     * only the views that were set before it occurred.
     */
    public void initData(HashMap data) {
        try {
            ArrayList rateList = new ArrayList();
            try {
                // If rate is missing, this chain throws and the empty list remains. If only
                // rateList is missing, rateList becomes null, which the check before the review
                // block handles.
                rateList = (ArrayList) ((HashMap) data.get("rate")).get("rateList");
            } catch (Exception e) {
            }
            // With totalCount 25, the label reads the fixed prefix, then 25, then a closing
            // parenthesis. A missing count shows as the text null, and a missing rate map throws
            // here and ends the method.
            totalCount.setText("宝贝评论(" + ((HashMap) data.get("rate")).get("totalCount") + ")");
            Glide.with(getContext()).load(String.valueOf(data.get("shopIcon"))).into(shopIcon);
            shopName.setText(String.valueOf(data.get("shopName")));
            // String.valueOf would turn null into the text null, so null is mapped to the empty
            // string here, which gotoShop treats as no address.
            shopUrl=data.get("shopUrl")==null?"":String.valueOf(data.get("shopUrl"));
            // Scores fill score_1 to score_3 in order. A list with fewer than three entries leaves
            // the remaining views unchanged, and a null list throws before the review block.
            ArrayList score = (ArrayList) data.get("score");
            if (score.size() > 0) {
                score_1.setText(String.valueOf(score.get(0)));
            }
            if (score.size() > 1) {
                score_2.setText(String.valueOf(score.get(1)));
            }
            if (score.size() > 2) {
                score_3.setText(String.valueOf(score.get(2)));
            }

            if (rateList != null && rateList.size() > 0) {
                // Only the first review is shown.
                HashMap content = (HashMap) rateList.get(0);
                pinglun_content.setText(String.valueOf(content.get("content")));
                time_goodinfo.setText(String.valueOf(content.get("dateTime")) + "  " + content.get("skuInfo"));
                GlideUrl cookie = new GlideUrl("http:" + content.get("headPic"), new LazyHeaders.Builder().build());
                // Both corner transforms use 16 dp converted to pixels for the current screen.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(16));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(16)));
                Glide.with(getContext()).load(cookie).apply(options).into(user_logo);
                userName.setText(String.valueOf(content.get("userName")));
                // Each image path gets the same http: prefix. A review with no images still passes
                // an empty list to the grid.
                ArrayList<String> iamges = new ArrayList<>();
                ArrayList iamges_data=(ArrayList)content.get("images");
                if(iamges_data!=null){
                    for (int i = 0; i < iamges_data.size(); i++) {
                        iamges.add( "http:" +  ((ArrayList) content.get("images")).get(i));
                    }
                }
                shopcomment_layout_nine_grid.setUrlList(iamges);
            }
        }catch ( Exception e){

        }
    }

    @OnClick(R.id.gotoShop)
    public void gotoShop() {
        // Both ClickUtils.isFastClick() and the shared 1000 ms window must pass before anything
        // happens.
        if (ClickUtils.isFastClick()) {
            long nowTime = System.currentTimeMillis();
            if (nowTime - mLastClickTime > 1000L) {
                mLastClickTime = nowTime;
                // Only types 11 and 12 open the shop page in AutoTitleWebViewActivity1. For any
                // other type, a non-empty address leads to no action and no toast.
                if(!TextUtils.isEmpty(shopUrl)){
                    switch (type){
                        case 11:
                        case 12:
                            if(TextUtils.isEmpty(shopUrl)){
                                Toast.makeText(getContext(),"店铺地址获取失败",Toast.LENGTH_SHORT).show();
                            }else{
                                Intent intent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                                intent.putExtra("url", shopUrl);
                                startActivity(intent);
                            }
                            break;
                    }
                }else{
                    Toast.makeText(getContext(),"获取店铺地址失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @OnClick(R.id.lookcomment)
    public void lookcomment() {
        // Unlike gotoShop, this handler checks only the shared 1000 ms window. It appends
        // origin_id as the auctionNumId query value, and a null or empty origin_id does nothing.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > 1000L) {
            mLastClickTime = nowTime;
            if (!TextUtils.isEmpty(origin_id)) {
                String url = "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=" + origin_id;
                Intent intent = new Intent(getContext(), AutoTitleWebViewActiuvity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }
}
