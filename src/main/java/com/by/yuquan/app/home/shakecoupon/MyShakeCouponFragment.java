/*
 * Shows a vertically paged feed of coupon goods, one short video per page, loaded page by page
 * from GoodService. dealData attaches a PagerSnapHelper and a scroll listener to the list. When a
 * scroll settles, the snapped item's video starts, and settling on the last item requests the next
 * page using the cursor held in page. requestData posts each answer to the handler, where
 * dealResultData replaces or appends the adapter's list and moves the cursor on. Each bound item
 * also asks the server for its favourite state, and its buttons fetch the goods details before
 * opening a detail screen or a share screen.
 */
package com.by.yuquan.app.home.shakecoupon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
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
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.LoadViewFailFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.base.utils.NetworkUtils;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.model.UserInfoUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShareActivityV3_2;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyShakeCouponFragment extends BaseFragment {
    /**
     * Each bind points this at that holder's player, so it refers to the holder bound last, which
     * need not be the one on screen.
     */
    private MyVideoPlayer mvp;//用于适配器里
    /**
     * Created in initView on the main thread. Every service callback in this class posts its view
     * and paging work here.
     */
    private Handler handler;
    private ListVideoAdapter videoAdapter;
    /**
     * Paging cursor sent to the service. It starts as "1", then takes the min_id of the last
     * non-empty answer. dealResultData compares it with "1" to choose between replacing the list
     * and appending to it.
     */
    private String page = "1";
    /**
     * Turned off once a page comes back empty, and never turned on again, which stops the scroll
     * listener from asking for more.
     */
    private boolean isLoadMore = true;
    /**
     * True while a page request is out, so settling on the last item again before its answer
     * does not ask for the same cursor twice.
     */
    private boolean isLoading;
    private LoadingDialog loadingDialog;
    /**
     * Looked up in the host activity's fragment manager, so the host layout must hold
     * R.id.loadviewfailfragment; if it does not, initView throws a NullPointerException.
     */
    private LoadViewFailFragment failFragment;
    /**
     * Makes one item fill the list at a time; the scroll listener asks it which view is current.
     */
    private PagerSnapHelper snapHelper;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerView;

    /**
     * Starts at 0, matching the item whose video onHolder starts at position 0 without any scroll.
     */
    private int currentPosition;  //记录当前播放位置

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes in the XML are not applied.
        // ButterKnife then fills rvRecyclerView through the generated binding.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_shake_coupon, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        failFragment = (LoadViewFailFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.loadviewfailfragment);
        initView();
        dealData();
    }

    /**
     * The reload action only shows a toast when there is no network. Otherwise it re-requests the
     * current cursor, so a failed later page is retried from where paging stopped, not from the
     * start.
     */
    private void initView() {
        handler = new Handler();
        setTitleName("抖券");
        failFragment.setOnReloadLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetWorkAvailable(getContext())) {
                    Toast.makeText(getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestData(page);
            }
        });
    }

    /**
     * The empty list becomes the adapter's own backing list, so later setData and addData calls
     * edit it in place.
     */
    private void dealData() {
        ArrayList<HashMap> urlList = new ArrayList<HashMap>();
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvRecyclerView);
        videoAdapter = new ListVideoAdapter(urlList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvRecyclerView.setLayoutManager(layoutManager);//创建布局管理
        rvRecyclerView.setAdapter(videoAdapter);//设置适配器
        // Only the idle state is handled: once a drag or fling has settled, the snapped view
        // decides which video plays and whether to load more.
        rvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Any exception in this block is caught and ignored; currentPosition then
                        // keeps its old value.
                        try {
                            View view = snapHelper.findSnapView(layoutManager);
                            final int position = recyclerView.getChildAdapterPosition(view);
                            // Videos switch only when the snapped item changes: all players are
                            // released, then the new holder's player starts. Settling back on the
                            // same item leaves its playback alone.
                            if (currentPosition != position) {
                                MyVideoPlayer.releaseAllVideos();
                                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                                if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                                    ((VideoViewHolder) viewHolder).mp_video.startVideo();
                                }
                            }
                            // Example: with 10 items loaded, settling on position 9 requests the
                            // next page. isLoading stops a second settle before the answer from
                            // sending the same cursor again.
                            if (isLoadMore && !isLoading && position == videoAdapter.getData().size() - 1) {
                                //监听到现在是最后一条数据了，那么加载下一页
                                requestData(page);
                            }
                            // Recorded after the paging check, so the next idle state compares
                            // against this item.
                            currentPosition = position;
                        } catch (Exception e) {

                        }
                        break;
                }
            }
        });
        requestData(page);
    }

    /**
     * The item's views are looked up once, when the holder is created, so onHolder only fills
     * them.
     */
    public class VideoViewHolder extends BaseRecViewHolder {
        public View rootView;
        public MyVideoPlayer mp_video;  //视频播放控件
        public RoundImageView user_logo;    //头像
        public TextView tv_name, tv_num, tv_title, tv_des;  //商店名字、已购人数、标题、描述
        public TextView tv_coupon_after, tv_coupon;     //券后价格、优惠券价格
        public TextView tv_zhuan, tv_sheng;             //分享赚、分享省
        public LinearLayout ll_go_shop, ll_like, ll_forward;    //去逛逛、喜欢、转发
        public ImageView iv_collection;     //收藏图片
        public VideoViewHolder(View view) {
            super(view);
            rootView = view;

            mp_video = (MyVideoPlayer) view.findViewById(R.id.mp_video);

            user_logo = (RoundImageView) rootView.findViewById(R.id.user_logo);

            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_num = (TextView) rootView.findViewById(R.id.tv_num);
            tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            tv_des = (TextView) rootView.findViewById(R.id.tv_des);
            tv_coupon_after = (TextView) rootView.findViewById(R.id.tv_coupon_after);
            tv_coupon = (TextView) rootView.findViewById(R.id.tv_coupon);
            tv_zhuan = (TextView) rootView.findViewById(R.id.tv_zhuan);
            tv_sheng = (TextView) rootView.findViewById(R.id.tv_sheng);
            ll_go_shop = (LinearLayout) rootView.findViewById(R.id.ll_go_shop);
            ll_like = (LinearLayout) rootView.findViewById(R.id.ll_like);
            ll_forward = (LinearLayout) rootView.findViewById(R.id.ll_forward);
            iv_collection = (ImageView) rootView.findViewById(R.id.iv_collection);
        }
    }

    /**
     * result is the same list object given to the base class constructor. setData and addData do
     * not notify the adapter; dealResultData does that after calling them.
     */
    class ListVideoAdapter extends BaseRecAdapter<HashMap, VideoViewHolder> {

        private List<HashMap> result = null;

        public ListVideoAdapter(List<HashMap> list) {
            super(list);
            result = list;
        }

        @Override
        public VideoViewHolder onCreateHolder() {
            return new VideoViewHolder(getViewByRes(R.layout.item_shake_coupon));
        }

        @Override
        public void onHolder(final VideoViewHolder holder, final HashMap bean, final int position) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Makes each item the full height of the list, so the snap helper pages one video at a
            // time.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            String videoUrl = String.valueOf(bean.get("video_url"));
            String avatar = String.valueOf(bean.get("thumb"));
            HashMap shopMap = (HashMap) bean.get("shop");
            String shopName = String.valueOf(shopMap.get("title"));     //商店名字
            String sumBuy = String.valueOf(bean.get("volume"));       //已购人数
            final String title = String.valueOf(bean.get("title"));     //标题
            final String description = String.valueOf(bean.get("description"));  //描述
            String couponAfter = String.valueOf(bean.get("coupon_price"));      //券后
            final String couponPrice = String.valueOf(bean.get("coupon_money"));    //优惠券
            String shareMoney = String.valueOf(bean.get("commission_money"));   //分享赚
            final String goodsId = String.valueOf(bean.get("origin_id"));
            final String url = String.valueOf(bean.get("oauth_url"));
            final String commission_rate = String.valueOf(bean.get("commission_rate"));
            final String originLink = String.valueOf(bean.get("coupon_url"));
            final String itemPrice = String.valueOf(bean.get("origin_price"));
            String levelOneMoney = String.valueOf(bean.get("level_commission_money"));
            // Fixed goods type passed to every collection call made from this adapter.
            final String type = "11";
            holder.tv_name.setText(shopName); //名字
            holder.tv_num.setText(sumBuy + "人已购");   //已购人数
            holder.tv_title.setText(title);     //标题
            holder.tv_des.setText(description); //描述
            holder.tv_coupon_after.setText("券后￥" + couponAfter);  //券后
            holder.tv_coupon.setText(couponPrice + "元券");     //优惠券
            holder.tv_zhuan.setText("￥" + shareMoney);  //分享赚
            holder.tv_sheng.setText("￥" + couponPrice);  //分享省

            //设置播放视频
            mvp = holder.mp_video;//赋值给全局
            holder.mp_video.setUp(videoUrl, "第" + position + "个视频", 0);

            //设置头像
            Glide.with(context).load(avatar).error(R.mipmap.logo).fallback(R.mipmap.logo).into(holder.user_logo);

            // Position 0 starts when it is bound, because the scroll listener starts a video only
            // after a scroll settles on a different item, and the first page shows position 0 with
            // no scroll.
            if (position == 0) {
                holder.mp_video.startVideo();
            }

            // The video URL itself is given to Glide as the thumbnail source.
            Glide.with(context).load(videoUrl).into(holder.mp_video.thumbImageView);

            //进入是判断该条记录是否已收藏，并设置相应内容
            // The icon is tagged with its goods, so an answer for the goods bound before leaves it.
            holder.iv_collection.setTag(goodsId);
            // Type "2" asks for the current favourite state, and the like button sends type "1".
            // Both answers set the icon from collectStatus.
            collentionGoods("2", goodsId, commission_rate, couponPrice, avatar, sumBuy, originLink, couponAfter, itemPrice,
                    levelOneMoney, shareMoney, title, type, holder.iv_collection);

            //去逛逛 点击事件
            holder.ll_go_shop.setOnClickListener(v -> {
                // Fetches the full goods details by id and opens the detail screen with them. The
                // loading dialog is closed on success and on failure.
                if (ClickUtils.isFastClick()) {
                    // The dialog is kept in a fragment field, so the callback closes whichever
                    // dialog was opened last.
                    loadingDialog = new LoadingDialog(context, R.style.common_dialog);
                    loadingDialog.show();
                    GoodService.getInstance(context).getGoodsInfoFromId(goodsId, new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    try {
                                        HashMap datas = (HashMap) msg.get("data");
                                        // A missing or empty data map keeps the user on this
                                        // screen and shows no message.
                                        if (datas != null && datas.size() > 0) {
                                            Intent intent = new Intent(context, ShopTaobaoInfoactivity.class);
                                            intent.putExtra("good", datas);
                                            context.startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void fail(HashMap msg) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }
            });
            //喜欢收藏点击事件
            holder.ll_like.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    // A missing or empty TOKEN sends the user to login instead of calling the
                    // service.
                    if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                        Intent intent = new Intent(context, LoginSelectActivity.class);
                        startActivity(intent);
                        return;
                    }
                    collentionGoods("1", goodsId, commission_rate, couponPrice, avatar, sumBuy, originLink, couponAfter, itemPrice,
                            levelOneMoney, shareMoney, title, type, holder.iv_collection);
                }
            });
            //转发 点击事件
            holder.ll_forward.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                        Intent intent = new Intent(context, LoginSelectActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // Forwarding also needs a bound mobile number; without one the bind screen
                    // opens, with isBind set and isAllowJump off.
                    if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {
                        Toast toast = Toast.makeText(context, "您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Intent intent = new Intent(context, MyLoginMobileActivity.class);
                        intent.putExtra("isAllowJump", false);
                        intent.putExtra("isBind", true);
                        startActivity(intent);
                        return;
                    }
                    loadingDialog = new LoadingDialog(context, R.style.common_dialog);
                    loadingDialog.show();
                    GoodService.getInstance(context).getGoodsInfoFromId(goodsId, new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    try {
                                        HashMap datas = (HashMap) msg.get("data");
                                        if (datas != null && datas.size() > 0) {
                                            String rid = String.valueOf(datas.get("rid"));
                                            // rid is read with String.valueOf, so an absent value
                                            // arrives as the text "null" and is handled like an
                                            // empty one. The user then gets the authorization
                                            // dialog, whose listener runs auth with
                                            // AppApplication.OAUTHURL, instead of the share
                                            // screen.
                                            if (TextUtils.isEmpty(rid) || "null".equals(rid)) {
                                                TaoBaoQuanDaoDialog.OnCloseListener listener = new TaoBaoQuanDaoDialog.OnCloseListener() {
                                                    @Override
                                                    public void onClick(Dialog dialog, boolean confirm) {
                                                        BaiChuanUtils.getInstance(getActivity()).auth(AppApplication.OAUTHURL);
                                                    }
                                                };
                                                new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", listener).setTitle("淘宝渠道认证").show();
                                            } else {
                                                Intent intent = new Intent(context, ShareActivityV3_2.class);
                                                intent.putExtra("obj", datas);
                                                intent.putExtra("type", 1);
                                                startActivity(intent);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void fail(HashMap msg) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }

        /**
         * Replaces the contents of the shared list in place. Clearing first keeps a reloaded first
         * page from piling onto the old items.
         */
        public void setData(List<HashMap> array) {
            result.clear();
            result.addAll(array);
        }

        /**
         * Appends the items as they are, with no check for duplicates.
         */
        public void addData(List<HashMap> array) {
            result.addAll(array);
        }

        @Override
        public List<HashMap> getData() {
            return result;
        }
    }


    /**
     * 抖券接口
     *
     * @param page 参数
     */
    private void requestData(String page) {
        // Set before the call and cleared first thing in both answer paths, so an answer of any
        // kind lets paging go on.
        isLoading = true;
        // Asks for 10 goods per page at the given cursor.
        GoodService.getInstance(getContext()).getDouquanGoodsList(page, "10", 0, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        try {
                            // The error view is hidden before parsing. A malformed answer, such as
                            // data missing or not being a map, lands in the catch and shows it
                            // again.
                            failFragment.setVisibility(View.GONE);
                            HashMap data = (HashMap) msg.get("data");
                            ArrayList<HashMap> good_list = (ArrayList<HashMap>) data.get("goodsList");
                            String min_id = String.valueOf(data.get("min_id"));
                            // A null goodsList leaves the list and cursor as they were, so the
                            // next settle on the last item retries the same cursor.
                            if (good_list != null) {
                                dealResultData(good_list, min_id);
                            }
                        } catch (Exception e) {
                            failFragment.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        failFragment.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * The first page replaces the list and later pages append. Example: an answer with 10 goods
     * and min_id 57 sets page to "57", and the next request uses it. An empty answer turns
     * isLoadMore off and leaves page unchanged; if it is the first page, the list is cleared.
     */
    private void dealResultData(ArrayList<HashMap> good_list, String min_id) {
        if ("1".equals(page)) {
            videoAdapter.setData(good_list);
        } else {
            videoAdapter.addData(good_list);
        }
        if (good_list.size() > 0) {
            page = min_id;
            videoAdapter.notifyDataSetChanged();
        } else {
            isLoadMore = false;
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 操作收藏/添加收藏
     */
    private void collentionGoods(String type, String id, String referrer,
                                 final String coupon_amount, String cover_image_url,
                                 String volume, String originLink, String coupon_price, String price,
                                 String position, String money, String title, String goodTypg, ImageView iv_collection) {
        // Goods without a commission rate, empty or the text "null", skip the request, so their
        // icon keeps its current image.
        if (TextUtils.isEmpty(referrer) || "null".equals(referrer)) {
            return;
        }
        GoodService.getInstance(getContext()).collection(id, referrer, type, coupon_amount, cover_image_url, volume, originLink,
                coupon_price, price, position, money, title, String.valueOf(goodTypg), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!id.equals(iv_collection.getTag())) {
                                    return;
                                }
                                HashMap datas = null;
                                try {
                                    // A failed cast drops the answer here. A null data map goes on
                                    // to the next block, where reading collectStatus throws and
                                    // the icon stays as it is.
                                    datas = (HashMap) msg.get("data");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                try {
                                    // collectStatus 1 selects shoucang2_video_img and any other
                                    // integer selects shoucang1_video_img. A missing or
                                    // non-numeric value throws inside the try and changes nothing.
                                    int collect = Integer.valueOf(String.valueOf(datas.get("collectStatus")));
                                    if (collect == 1) {
                                        iv_collection.setImageResource(R.mipmap.shoucang2_video_img);
                                    } else {
                                        iv_collection.setImageResource(R.mipmap.shoucang1_video_img);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                        if (msg.get("data") != null) {
                            Message mess = new Message();
                            mess.obj = msg.get("data");
                            mess.what = 2;
                            handler.sendMessage(mess);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                    }
                }, this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MyVideoPlayer.releaseAllVideos();
        if (mvp != null) {
            mvp.showPauseImg();
        }
    }

    @Override
    public void onResume() {
        // Does not restart playback. It only shows the pause image on the last-bound player.
        super.onResume();
        if (mvp != null) {
            mvp.showPauseImg();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
