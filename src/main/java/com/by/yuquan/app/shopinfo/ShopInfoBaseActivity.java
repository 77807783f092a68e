/*
 * Runs one goods-detail screen and leaves the per-platform parts to subclasses: the layout, the
 * platform number, the details message, the shop view, the buy page and the share screen. onCreate
 * reads the goods, binds the views, registers on EventBus, fills the goods, wires the tabs and
 * scrolling, and then starts the footprint, shop and collect-status calls. The detail images load
 * only when ShopDetailsFragment posts a Message whose what equals detailsEvent(). The static
 * helpers str, logo, loggedIn, copy and on are also used by the share screens.
 */
package com.by.yuquan.app.shopinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.banner.Banner;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.Lifeful;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * What the three goods-detail screens share. The goods comes in the extra "good" (a goods map or a
 * collection row): its pictures, prices, coupon, commission and description; collecting, copying,
 * sharing, buying, home and back to top; its shop; and its detail images once ShopDetailsFragment
 * asks for them with its EventBus message. Opening the screen records a footprint.
 */
public abstract class ShopInfoBaseActivity extends BaseActivity {
    ImageView good_from_logo, _colletion_img;
    TabLayout shopinfo_tablayout;
    Banner shopinfo_banner;
    RelativeLayout superTitleLayout, rl_shengji;
    NestedScrollView shopinfo_scrollView;
    FloatingActionButton gotoTop_btn;
    TextView volume, shopinfo_jiage_x, yujishouyi, shopinfo_jiage_y, shopinfo_yhq_num, coupon_at_time, noquna_txt, description,
            copy_bu, shengjizhuan, share_zhuan, zigou_zhuan, goodName, _colletion_txt, shegnjiyunyingshang;
    LinearLayout shops_down_layout, purchase_btn, ongetyhqlayout, yugushouyi_layout;
    /**
     * Filled from the extra "good" in onCreate. Every read goes through str, so missing keys give
     * "".
     */
    HashMap good;
    /**
     * The id that every GoodService call on this screen is keyed by. It is "" if the goods has
     * none.
     */
    String origin_id;
    ShopDetailsFragment shopDetailsFragment;

    abstract int layout();

    /** 11 Taobao, 12 Tmall, 21 JD, 31 PDD. */
    abstract int platform();

    /** The message ShopDetailsFragment posts from this screen. */
    abstract int detailsEvent();

    /** The shop of the goods, getGoodShop's data. */
    abstract void showShop(HashMap shop);

    /** Opens the page where the coupon is got and the goods bought. */
    abstract void openBuy(String url);

    /** The share screen whose bindings fit this platform. */
    abstract Class<?> shareActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present. A missing one leaves good null, and the str call on the next
        // line fails.
        good = (HashMap) getIntent().getSerializableExtra("good");
        origin_id = str(good, "origin_id");
        // The content must be set before the fragment lookup and bindViews, since both search the
        // new layout.
        setContentView(layout());
        shopDetailsFragment = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment);
        bindViews();
        // Registration comes before the fragment can post its message, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        showGood();
        purchase_btn.setOnClickListener(v -> startApp());
        gotoTop_btn.setOnClickListener(v -> shopinfo_scrollView.scrollTo(0, 0));
        // The back-to-top button appears once the scroll passes the banner's height.
        shopinfo_scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) ->
                gotoTop_btn.setVisibility(y > shopinfo_banner.getHeight() ? View.VISIBLE : View.GONE));
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText(R.string.goods_tab_goods));
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText(R.string.goods_tab_details));
        shopinfo_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab scrolls the same way as reselecting it: tab 0 to the top, tab 1
                // to the details fragment.
                onTabReselected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The fragment's view top is its offset inside the scrolled content, so tab 1
                // lands where the detail images begin.
                shopinfo_scrollView.scrollTo(0, tab.getPosition() == 0 ? 0 : shopDetailsFragment.getView().getTop());
            }
        });
        // The footprint result is ignored. Only the request matters.
        GoodService.getInstance(this).addFootprint(origin_id, on(this, data -> {
        }));
        GoodService.getInstance(this).getGoodShop(origin_id, on(this, this::showShop));
        // The collect state is asked for only when a token exists, since type "2" needs a
        // logged-in user.
        if (loggedIn(this)) collect("2");
    }

    /**
     * A hook so a subclass can bind differently. onCreate calls it after setContentView.
     */
    void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    void showGood() {
        // Without a list of images, the single good_image is shown as the banner.
        ArrayList images = good.get("images") instanceof ArrayList ? (ArrayList) good.get("images") : new ArrayList();
        if (images.isEmpty()) images.add(str(good, "good_image"));
        shopinfo_banner.setImages(images);
        good_from_logo.setImageResource(logo(String.valueOf(platform())));
        goodName.setText(str(good, "title"));
        shopinfo_jiage_x.setText(str(good, "coupon_price"));
        shopinfo_jiage_y.setText("原价￥" + str(good, "origin_price"));
        shopinfo_jiage_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        volume.setText("已售" + str(good, "sales_num"));
        String coupon = str(good, "coupon_money");
        // For example, coupon_money "5" shows "5元优惠券" and the coupon layout. "0" or "" hides the
        // layout and shows the no-coupon text instead.
        boolean hasCoupon = !TextUtils.isEmpty(coupon) && !"0".equals(coupon);
        shopinfo_yhq_num.setText(coupon + "元优惠券");
        coupon_at_time.setText("使用期限：" + str(good, "coupon_start_time") + " - " + str(good, "coupon_end_time"));
        ongetyhqlayout.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        // the coupon background of the config (the splash's GOODINFOLINGQUANBG), when it has one
        if (!TextUtils.isEmpty(AppApplication.GOODINFOLINGQUANBG)) {
            Glide.with(this).load(AppApplication.GOODINFOLINGQUANBG).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable background, @Nullable Transition<? super Drawable> transition) {
                    ongetyhqlayout.setBackground(background);
                }
            });
        }
        noquna_txt.setVisibility(hasCoupon ? View.GONE : View.VISIBLE);
        // One commission figure fills the estimate, the share button and the self-buy button.
        String money = "￥" + str(good, "commission_money");
        yujishouyi.setText("预估收益" + money);
        share_zhuan.setText(money);
        zigou_zhuan.setText(money);
        shengjizhuan.setText("升级运营商最高赚￥" + str(good, "level_commission_money"));
        description.setText(str(good, "description"));
    }

    /** Asks whether the goods is collected (type "2") or collects and uncollects it (type "1"). */
    void collect(String type) {
        GoodService.getInstance(this).collection(origin_id, str(good, "commission_rate"), type, str(good, "coupon_money"), str(good, "good_image"),
                str(good, "sales_num"), str(good, "coupon_url"), str(good, "coupon_price"), str(good, "origin_price"), str(good, "level_commission_money"),
                str(good, "commission_money"), str(good, "title"), String.valueOf(platform()), on(this, data -> {
                    // Only a collectStatus of "1" means collected. A missing value becomes "null"
                    // and counts as not collected.
                    boolean collected = "1".equals(String.valueOf(data.get("collectStatus")));
                    _colletion_img.setImageResource(collected ? R.mipmap.shoucang2_video_img : R.mipmap.shoucang1_video_img);
                    _colletion_txt.setText(collected ? R.string.goods_collected : R.string.goods_collect);
                }));
    }

    @Subscribe
    public void onDetailsEvent(Message event) {
        // Other messages on the bus are ignored. Only this screen's detailsEvent starts the
        // detail-images request, whose data goes to the fragment.
        if (event.what == detailsEvent()) {
            GoodService.getInstance(this).getGoodDetailImages(origin_id, on(this, data -> shopDetailsFragment.initData(data)));
        }
    }

    void copyDes() {
        copy(this, description.getText().toString());
    }

    void startApp() {
        String url = str(good, "coupon_url");
        // A relative coupon_url is joined to BASE_HTML_URL. For example, "/buy?id=7" becomes
        // BASE_HTML_URL + "/buy?id=7", and an empty url gives BASE_HTML_URL alone.
        openBuy(url.startsWith("http") ? url : Url.getInstance().BASE_HTML_URL + url);
    }

    void shegnjiyunyingshang() {
        Linked linked = new Linked();
        linked.setUrl("/upgrade");
        ActivityManager.getInstance().startActivity(this, linked);
    }

    void _colletion_layout() {
        // Collecting needs a token. Without one the user is sent to the log-in choice screen
        // instead.
        if (loggedIn(this)) collect("1");
        else startActivity(new Intent(this, LoginSelectActivity.class));
    }

    void gohome() {
        // The extra tells the main tab screen to show the home tab. This screen then closes.
        startActivity(new Intent(this, MainTabAcitivity.class).putExtra("gohome", "/home"));
        finish();
    }

    void shareOnClick() {
        // The share screen gets the whole goods under "obj", which ShareActivity reads, and type
        // 1.
        if (loggedIn(this)) startActivity(new Intent(this, shareActivity()).putExtra("obj", good).putExtra("type", 1));
        else startActivity(new Intent(this, LoginSelectActivity.class));
    }

    void onBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A null map value, or a missing key, becomes "". Anything else becomes its String.valueOf
     * text, for example a Double 12.5 becomes "12.5".
     */
    static String str(Map map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The logo of platform type ("11" Taobao, "12" Tmall, "21" JD, "31" PDD). */
    static int logo(String type) {
        // Any other type, "11" included, gets the Taobao logo.
        return "12".equals(type) ? R.mipmap.tianmao_icon : "21".equals(type) ? R.mipmap.jidong_icon : "31".equals(type) ? R.mipmap.pinduoduo_icon : R.mipmap.taobao_icon;
    }

    static boolean loggedIn(Context context) {
        // Logged in means the stored TOKEN text is not empty.
        return !TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")));
    }

    static void copy(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
        // The toast confirms the copy after the clip is set.
        ToastUtils.showCenter(context, "复制成功");
    }

    /**
     * Receives only the data part of a response, so callers never unwrap the map themselves.
     */
    interface Done {
        void on(HashMap data);
    }

    /** Hands a call's data to done on the main thread while the owner lives; a failure shows nothing. */
    static OnLoadListener<HashMap> on(Lifeful owner, Done done) {
        return new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The data value is cast to a map. A response without data passes null to done.
                done.on((HashMap) msg.get("data"));
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, owner);
    }
}
